package com.taldevo.webphone.setup.network;

import android.content.Context;

import com.taldevo.signal.SignalException;
import com.taldevo.webphone.utils.Result;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs network requests off the calling thread, one at a time, and reports each outcome to its
 * callback on the worker thread.
 */
public class NetworkExecutor {

    public interface Callback {
        void onFailure(SignalException e);

        void onSuccess(Result result);
    }

    private static NetworkExecutor instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized NetworkExecutor getInstance() {
        if (instance == null) {
            instance = new NetworkExecutor();
        }
        return instance;
    }

    public <T> void execute(Context context, NetworkRequest<T> request, Callback callback) {
        request.setContext(context);
        request.setCallback(result -> {
            if (result.isSuccess()) {
                callback.onSuccess(result);
            } else {
                callback.onFailure(result.getError());
            }
        });
        executor.execute(request);
    }
}
