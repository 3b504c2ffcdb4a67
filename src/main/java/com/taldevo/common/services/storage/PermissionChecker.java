package com.taldevo.common.services.storage;

import android.content.Context;

public interface PermissionChecker {
    boolean hasStoragePermission(Context context);
}
