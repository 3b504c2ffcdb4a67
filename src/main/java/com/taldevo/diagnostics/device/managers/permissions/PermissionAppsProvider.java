/*
 * Declares one lookup that returns a non-null list of AppInfo for permission apps, and that may
 * fail with name-not-found, device or app exceptions.
 */
package com.taldevo.diagnostics.device.managers.permissions;

import android.content.pm.PackageManager;

import com.taldevo.diagnostics.device.AppException;
import com.taldevo.diagnostics.device.DeviceException;
import com.taldevo.diagnostics.device.managers.app.AppInfo;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public interface PermissionAppsProvider {
    @NotNull
    List<AppInfo> getPermissionApps() throws PackageManager.NameNotFoundException, DeviceException, AppException;
}
