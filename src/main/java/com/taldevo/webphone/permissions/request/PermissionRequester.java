/*
 * Contract for checking and requesting a set of permission strings, with optional hooks for when a
 * request is required, maybe required or aborted. The nested helper replaces omitted hooks with
 * null.
 */
package com.taldevo.webphone.permissions.request;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PermissionRequester {
    /**
     * requests the specified permissions, calling the given callbacks
     * as appropriate.
     */
    void requestPermissions(
            @NotNull String[] permissions,
            @Nullable Function0<Unit> onRequired,
            @Nullable Function0<Unit> onMaybeRequired,
            @Nullable Function0<Unit> onAborted
    );

    boolean hasPermissions(@NotNull String[] permissions);

    final class PermissionRequesterDefaults {
        /**
         * Bit 2 of mask nulls onRequired, bit 4 nulls onMaybeRequired and bit 8 nulls onAborted;
         * for example, mask 10 passes only onMaybeRequired. Any non-null last argument throws
         * before the call.
         */
        public static void requestPermissions(
                PermissionRequester requester,
                String[] permissions,
                Function0 onRequired,
                Function0 onMaybeRequired,
                Function0 onAborted,
                int mask,
                Object o
        ) {
            if (o != null) {
                throw new UnsupportedOperationException(
                        "Super calls with default arguments not supported in this target, function: launch");
            }
            requester.requestPermissions(
                    permissions,
                    ((mask & 2) != 0) ? null : onRequired,
                    ((mask & 4) != 0) ? null : onMaybeRequired,
                    ((mask & 8) != 0) ? null : onAborted
            );
        }
    }
}
