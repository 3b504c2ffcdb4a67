package com.taldevo.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stream helpers for cleanup paths.
 */
public final class IoUtils {
    private IoUtils() {
    }

    /**
     * Closes the given stream if there is one; a failure to close is ignored, since the caller has
     * already reported the error that matters.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
