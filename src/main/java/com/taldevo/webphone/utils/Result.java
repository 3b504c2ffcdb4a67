package com.taldevo.webphone.utils;

import com.taldevo.signal.SignalException;

/**
 * Outcome of a network request: either its value or the SignalException that stopped it.
 */
public class Result<T> {

    public interface ResultCallback<R> {
        void call(R result);
    }

    private final T value;
    private final SignalException error;

    public Result(T value) {
        this.value = value;
        this.error = null;
    }

    public Result(SignalException error) {
        this.value = null;
        this.error = error;
    }

    public T getValue() {
        return value;
    }

    public SignalException getError() {
        return error;
    }

    public boolean isSuccess() {
        return error == null;
    }
}
