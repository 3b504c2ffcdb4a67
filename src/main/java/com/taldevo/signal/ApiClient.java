package com.taldevo.signal;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ForwardingSink;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Builds, sends and decodes the requests of the generated SignalApi: JSON bodies through Gson,
 * multipart forms for files, cookies added with addCookie, and progress reported to the
 * ApiCallback of asynchronous calls.
 */
public class ApiClient {
    private static final OkHttpClient HTTP_CLIENT = new OkHttpClient();
    private static final String JSON = "application/json";

    private final Gson gson = new Gson();
    private final Map<String, String> defaultCookies = new LinkedHashMap<>();
    private String basePath = "http://localhost/v1";

    /**
     * A trailing slash is dropped, so the endpoint paths (which start with one) join cleanly.
     */
    public ApiClient setBasePath(String basePath) {
        this.basePath = basePath.endsWith("/") ? basePath.substring(0, basePath.length() - 1) : basePath;
        return this;
    }

    /**
     * The cookie is sent with every request this client builds from now on.
     */
    public ApiClient addCookie(String name, String value) {
        defaultCookies.put(name, value);
        return this;
    }

    /**
     * Null for no candidates; JSON when offered; otherwise all candidates, comma-separated.
     */
    public String selectHeaderAccept(String[] accepts) {
        if (accepts.length == 0) {
            return null;
        }
        for (String accept : accepts) {
            if (isJsonMime(accept)) {
                return accept;
            }
        }
        return String.join(",", accepts);
    }

    /**
     * JSON for no candidates or when offered; otherwise the first candidate.
     */
    public String selectHeaderContentType(String[] contentTypes) {
        if (contentTypes.length == 0) {
            return JSON;
        }
        for (String contentType : contentTypes) {
            if (isJsonMime(contentType)) {
                return contentType;
            }
        }
        return contentTypes[0];
    }

    /**
     * A value that already names a scheme ("Bearer abc") is kept, with "bearer" spelled "Bearer";
     * a bare token gets the Bearer scheme.
     */
    public String authHeaderValue(String authorization) {
        String value = authorization.trim();
        int space = value.indexOf(' ');
        if (space < 0) {
            return "Bearer " + value;
        }
        String scheme = value.substring(0, space);
        return "bearer".equalsIgnoreCase(scheme) ? "Bearer" + value.substring(space) : value;
    }

    /**
     * Builds the Call without sending it. authNames is accepted for the generated signature; the
     * API defines no auth schemes, so credentials come only from headerParams.
     */
    public Call invokeAPI(String path, String method, List<Owner> queryParams, List<Owner> collectionQueryParams,
                          Object body, Map<String, String> headerParams, Map<String, String> cookieParams,
                          Map<String, Object> formParams, String[] authNames, ApiCallback callback) throws SignalException {
        HttpUrl parsed = HttpUrl.parse(basePath + path);
        if (parsed == null) {
            throw new SignalException("Invalid URL: " + basePath + path);
        }
        HttpUrl.Builder url = parsed.newBuilder();
        for (Owner param : queryParams) {
            url.addQueryParameter(param.getName(), param.getValue());
        }
        for (Owner param : collectionQueryParams) {
            url.addQueryParameter(param.getName(), param.getValue());
        }

        Request.Builder request = new Request.Builder().url(url.build());
        String contentType = JSON;
        for (Map.Entry<String, String> header : headerParams.entrySet()) {
            if (header.getValue() == null) {
                continue;
            }
            if ("Content-Type".equalsIgnoreCase(header.getKey())) {
                contentType = header.getValue();
            }
            request.header(header.getKey(), header.getValue());
        }
        Map<String, String> cookies = new LinkedHashMap<>(defaultCookies);
        cookies.putAll(cookieParams);
        if (!cookies.isEmpty()) {
            StringBuilder cookieHeader = new StringBuilder();
            for (Map.Entry<String, String> cookie : cookies.entrySet()) {
                if (cookieHeader.length() > 0) {
                    cookieHeader.append("; ");
                }
                cookieHeader.append(cookie.getKey()).append('=').append(cookie.getValue());
            }
            request.header("Cookie", cookieHeader.toString());
        }

        RequestBody requestBody = null;
        if (!"GET".equals(method) && !"HEAD".equals(method)) {
            if (contentType.startsWith("multipart/form-data")) {
                requestBody = buildMultipart(formParams);
            } else {
                String content = body == null ? "" : gson.toJson(body);
                requestBody = RequestBody.create(content, MediaType.parse(contentType));
            }
            if (callback != null) {
                requestBody = withUploadProgress(requestBody, callback);
            }
        }
        return HTTP_CLIENT.newCall(request.method(method, requestBody).build());
    }

    public ApiResponse<Void> execute(Call call) throws SignalException {
        return executeWithType(call, null);
    }

    /**
     * Sends the request on the calling thread. A non-2xx answer throws with its code and body.
     */
    public <T> ApiResponse<T> executeWithType(Call call, Type returnType) throws SignalException {
        try (Response response = call.execute()) {
            T data = handleResponse(response, returnType, null);
            return new ApiResponse<>(response.code(), headersOf(response), data);
        } catch (IOException e) {
            throw new SignalException(e);
        }
    }

    public void executeAsyncVoid(Call call, ApiCallback<Void> callback) {
        executeAsyncWithType(call, null, callback);
    }

    /**
     * Queues the request; the outcome goes to callback, which may be null to fire and forget.
     */
    public <T> void executeAsyncWithType(Call call, final Type returnType, final ApiCallback<T> callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFailure(new SignalException(e), 0, null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                Map<String, List<String>> headers = headersOf(response);
                T result;
                try {
                    result = handleResponse(response, returnType, callback);
                } catch (SignalException e) {
                    if (callback != null) {
                        callback.onFailure(e, response.code(), headers);
                    }
                    return;
                } finally {
                    response.close();
                }
                if (callback != null) {
                    callback.onSuccess(result, response.code(), headers);
                }
            }
        });
    }

    private <T> T handleResponse(Response response, Type returnType, ApiCallback<?> callback) throws SignalException {
        String text;
        try {
            text = readBody(response.body(), callback);
        } catch (IOException e) {
            throw new SignalException(e.getMessage(), response.code(), headersOf(response), null);
        }
        if (!response.isSuccessful()) {
            throw new SignalException(response.message(), response.code(), headersOf(response), text);
        }
        if (returnType == null || text == null || text.isEmpty()) {
            return null;
        }
        try {
            return gson.fromJson(text, returnType);
        } catch (JsonParseException e) {
            throw new SignalException(e.getMessage(), response.code(), headersOf(response), text);
        }
    }

    private static String readBody(ResponseBody body, final ApiCallback<?> callback) throws IOException {
        if (body == null) {
            return null;
        }
        if (callback == null) {
            return body.string();
        }
        final long total = body.contentLength();
        BufferedSource source = Okio.buffer(new ForwardingSource(body.source()) {
            private long read = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long count = super.read(sink, byteCount);
                read += count != -1 ? count : 0;
                callback.onDownloadProgress(read, total, count == -1);
                return count;
            }
        });
        return source.readUtf8();
    }

    private static RequestBody withUploadProgress(final RequestBody body, final ApiCallback<?> callback) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final long total = contentLength();
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    private long written = 0;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        callback.onUploadProgress(written, total, written == total);
                    }
                });
                body.writeTo(counting);
                counting.flush();
            }
        };
    }

    /**
     * Files become file parts (type guessed from the name); other values are sent as text.
     */
    private static RequestBody buildMultipart(Map<String, Object> formParams) {
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> param : formParams.entrySet()) {
            if (param.getValue() instanceof File) {
                File file = (File) param.getValue();
                String type = URLConnection.guessContentTypeFromName(file.getName());
                MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                multipart.addFormDataPart(param.getKey(), file.getName(), RequestBody.create(file, mediaType));
            } else if (param.getValue() != null) {
                multipart.addFormDataPart(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        return multipart.build();
    }

    private static boolean isJsonMime(String mime) {
        return mime != null && (mime.matches("(?i)^application/json(;.*)?$") || mime.matches("(?i)^application/.*\\+json(;.*)?$"));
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
