package com.taldevo.webphone.permissions.user;

import org.jetbrains.annotations.NotNull;

/**
 * Callback that receives the non-null name of the permission the user selected.
 */
public interface RationaleListener {
    void onPermissionNameSelected(@NotNull String permissionName);
}
