/*
 * Base for a background request that produces a value of type T in execute and hands the outcome
 * to a callback when run. A success and a SignalException both arrive wrapped in a Result. Callers
 * set the callback, and the context if execute needs it, before running it.
 */
package com.taldevo.webphone.setup.network;

import android.content.Context;

import com.taldevo.signal.SignalException;
import com.taldevo.webphone.utils.Result;

public abstract class NetworkRequest<T>
    implements Runnable {

    protected Result.ResultCallback<Result<T>> callback;
    protected Context context;

    public void setCallback(Result.ResultCallback<Result<T>> callback) {
        this.callback = callback;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public abstract T execute() throws SignalException;

    @Override
    public void run() {
        try {
            T result = execute();
            // A null callback makes this call throw, so setCallback must come first.
            callback.call(new Result<>(result));
        } catch (SignalException e) {
            callback.call(new Result<>(e));
        }
    }
}
