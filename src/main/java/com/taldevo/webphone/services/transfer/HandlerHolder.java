/*
 * Holds one process-wide TransferTaskExecutor bound to a Handler on the application's main looper.
 * It is created when the class is first loaded, so the application instance must exist before
 * HandlerHolder is first touched.
 */
package com.taldevo.webphone.services.transfer;

import android.os.Handler;

import com.taldevo.webphone.WebPhoneApplication;

import org.jetbrains.annotations.NotNull;

public final class HandlerHolder {
    @NotNull
    public static final HandlerHolder INSTANCE = new HandlerHolder();
    @NotNull
    private static final TransferTaskExecutor handler = new TransferTaskExecutor(new Handler(WebPhoneApplication.Companion.getInstance().getApplicationContext().getMainLooper()));

    private HandlerHolder() {
    }

    @NotNull
    public final TransferTaskExecutor getHandler() {
        return handler;
    }
}
