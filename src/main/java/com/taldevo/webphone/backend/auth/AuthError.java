/*
 * Lists the kinds of authorization failure, each carrying a short human-readable message.
 */
package com.taldevo.webphone.backend.auth;

public enum AuthError {
    GeneralError("error"),
    InvalidResponse("invalid response"),
    NotConfigured("authorization service not configured"),
    NoDiscoveryDoc("authorization service no discovery doc"),
    NoTokenEndPoint("authorization service no token endpoint"),
    NoDeviceAuthPoint("authorization service no device auth endpoint"),
    AuthorizationFailed("failed to authorize"),
    UnexpectedAccount("unexpected account"),
    ClockNotMatching("clock error"),
    InitFailed("error during init"),
    Unrecoverable("unrecoverable error");

    AuthError(String message) {
        this.message = message;
    }

    /**
     * Looks up a constant by its exact, case-sensitive name, such as "NotConfigured". A null or
     * unknown name, such as "notconfigured", gives null instead of throwing
     * IllegalArgumentException.
     */
    public static AuthError fromNameOrNull(String name) {
        if (name == null) {
            return null;
        }

        AuthError val = null;
        try {
            val = AuthError.valueOf(name);
        } catch (IllegalArgumentException e) {
            // Nothing to do
        }

        return val;
    }

    /**
     * Returns the message text, not the constant name; name() gives the name.
     */
    public String getMessage() {
        return message;
    }
    private final String message;
}
