package com.taldevo.signal;

import java.util.List;
import java.util.Map;

/**
 * Thrown for invalid arguments, transport errors and non-2xx answers. code is the HTTP status, or
 * 0 when no response was received.
 */
public class SignalException extends Exception {
    private int code = 0;
    private Map<String, List<String>> responseHeaders = null;
    private String responseBody = null;

    public SignalException(String message) {
        super(message);
    }

    public SignalException(Throwable throwable) {
        super(throwable);
    }

    public SignalException(String message, int code, Map<String, List<String>> responseHeaders, String responseBody) {
        super(message);
        this.code = code;
        this.responseHeaders = responseHeaders;
        this.responseBody = responseBody;
    }

    public int getCode() {
        return code;
    }

    /**
     * Same value as getCode.
     */
    public int getErrorCode() {
        return code;
    }

    /**
     * Same value as getCode.
     */
    public int getStatusCode() {
        return code;
    }

    public Map<String, List<String>> getResponseHeaders() {
        return responseHeaders;
    }

    public String getResponseBody() {
        return responseBody;
    }
}
