package com.taldevo.phone;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Builds, sends and decodes the requests of PhoneApi. Bodies go out and come back as JSON through
 * Gson; progress is not reported.
 */
public class ApiClient {
    private static final OkHttpClient HTTP_CLIENT = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final Gson gson = new Gson();
    private String basePath = "http://localhost/v1";

    /**
     * A trailing slash is dropped, so the endpoint paths (which start with one) join cleanly.
     */
    public ApiClient setBasePath(String basePath) {
        this.basePath = basePath.endsWith("/") ? basePath.substring(0, basePath.length() - 1) : basePath;
        return this;
    }

    /**
     * Builds the Call without sending it. A null body is sent as an empty JSON request.
     */
    public Call buildCall(String path, String method, Object body, Map<String, String> headerParams) throws ApiException {
        HttpUrl url = HttpUrl.parse(basePath + path);
        if (url == null) {
            throw new ApiException("Invalid URL: " + basePath + path);
        }
        Request.Builder request = new Request.Builder().url(url).header("Accept", "application/json");
        for (Map.Entry<String, String> header : headerParams.entrySet()) {
            if (header.getValue() != null) {
                request.header(header.getKey(), header.getValue());
            }
        }
        RequestBody requestBody = null;
        if (!"GET".equals(method) && !"HEAD".equals(method)) {
            requestBody = RequestBody.create(body == null ? "" : gson.toJson(body), JSON);
        }
        return HTTP_CLIENT.newCall(request.method(method, requestBody).build());
    }

    /**
     * Queues the request. returnType null means the answer has no body to decode.
     */
    public <T> void executeAsync(Call call, final Type returnType, final ApiCallback<T> callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(new ApiException(e), 0, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                Map<String, List<String>> headers = headersOf(response);
                T result;
                try {
                    result = handleResponse(response, returnType);
                } catch (ApiException e) {
                    callback.onFailure(e, response.code(), headers);
                    return;
                } finally {
                    response.close();
                }
                callback.onSuccess(result, response.code(), headers);
            }
        });
    }

    private <T> T handleResponse(Response response, Type returnType) throws ApiException {
        String text;
        try {
            ResponseBody body = response.body();
            text = body == null ? null : body.string();
        } catch (IOException e) {
            throw new ApiException(e.getMessage(), response.code(), null);
        }
        if (!response.isSuccessful()) {
            throw new ApiException(response.message(), response.code(), text);
        }
        if (returnType == null || text == null || text.isEmpty()) {
            return null;
        }
        try {
            return gson.fromJson(text, returnType);
        } catch (JsonParseException e) {
            throw new ApiException(e.getMessage(), response.code(), text);
        }
    }

    /**
     * Header names are matched case-insensitively, so "Set-Cookie" and "set-cookie" find the same
     * values.
     */
    private static Map<String, List<String>> headersOf(Response response) {
        Map<String, List<String>> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        headers.putAll(response.headers().toMultimap());
        return headers;
    }
}
