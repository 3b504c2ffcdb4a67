package com.taldevo.webphone.app.support.connect;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * Controller for the support connection screen
 */
public interface ConnectController {
    /**
     * Sets a callback for the connection result
     * @param callback result callback
     */
    void setResultCallback(@NotNull Function1<? super ConnectResult, Unit> callback);

    /**
     * Enum for connection attempt result
     */
    enum ConnectResult {
        /**
         * Outcome passed to the callback registered through setResultCallback.
         */
        Ok,
        Canceled,
        Failed
    }
}
