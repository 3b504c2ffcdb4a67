/*
 * View contract that displays a given Intent and can later hide it.
 */
package com.taldevo.webphone.permissions.request;

import android.content.Intent;

import org.jetbrains.annotations.NotNull;

public interface PermissionRequestView {
    void showIntent(@NotNull Intent intent);

    void hide();
}
