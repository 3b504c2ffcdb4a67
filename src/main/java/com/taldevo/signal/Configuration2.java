package com.taldevo.signal;

public class Configuration2 {
    /**
     * Returns a new client on each call, so base path and cookies set by one caller never reach
     * another. All clients share one connection pool.
     */
    public static ApiClient getDefaultApiClient() {
        return new ApiClient();
    }
}
