package com.taldevo.support;

import java.util.List;
import java.util.Map;

/**
 * Receives the outcome of an asynchronous request, on the HTTP client's thread.
 */
public interface ApiCallback<T> {
    /**
     * Transport errors arrive with statusCode 0 and null headers; HTTP errors with the response's
     * status code and headers, and the response body in the exception.
     */
    void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders);

    /**
     * result is null for endpoints without a response body.
     */
    void onSuccess(T result, int statusCode, Map<String, List<String>> responseHeaders);

    void onUploadProgress(long bytesWritten, long contentLength, boolean done);

    void onDownloadProgress(long bytesRead, long contentLength, boolean done);
}
