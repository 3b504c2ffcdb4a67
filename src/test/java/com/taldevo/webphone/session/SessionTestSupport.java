package com.taldevo.webphone.session;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** Waiting for the session tests: the app's threads post to the main looper. */
final class SessionTestSupport {
    private SessionTestSupport() {
    }

    static void pump() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T> T await(CompletableFuture<T> future) throws Exception {
        long deadline = System.currentTimeMillis() + 30_000;
        while (true) {
            pump();
            try {
                return future.get(10, TimeUnit.MILLISECONDS);
            } catch (TimeoutException e) {
                if (System.currentTimeMillis() > deadline) {
                    throw e;
                }
            }
        }
    }
}
