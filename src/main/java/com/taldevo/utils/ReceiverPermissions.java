package com.taldevo.utils;

import android.content.Context;

/**
 * The permission that guards the app's internal broadcasts: senders and receivers must hold it,
 * so other apps can neither send nor receive them. The manifest declares it at signature level.
 */
public final class ReceiverPermissions {
    private static final String SUFFIX = ".permission.INTERNAL_BROADCAST";

    private ReceiverPermissions() {
    }

    public static String getPermission(Context context) {
        return context.getPackageName() + SUFFIX;
    }

    public static String getBroadcastPermission(Context context) {
        return getPermission(context);
    }

    public static String getReceiverPermission(Context context) {
        return getPermission(context);
    }
}
