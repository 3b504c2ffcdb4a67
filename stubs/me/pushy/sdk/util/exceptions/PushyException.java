/*
 * Stand-in for me.pushy.sdk.util.exceptions.PushyException of the Pushy SDK (not served by any
 * registry).
 */
package me.pushy.sdk.util.exceptions;

public class PushyException extends Exception {
    public PushyException(String message) {
        super(message);
    }
}
