package com.taldevo.webphone.setup;

import com.taldevo.signal.ApiCallback;

/**
 * ApiCallback for callers that only want the outcome: progress reports are ignored.
 */
public interface SetupCallback<T> extends ApiCallback<T> {
    @Override
    default void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
    }

    @Override
    default void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
    }
}
