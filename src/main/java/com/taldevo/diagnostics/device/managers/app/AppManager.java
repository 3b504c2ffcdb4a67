/*
 * Declares app lookup: a list of installed app summaries, and a detailed record for one summary,
 * which needs a Context. The list call can fail with validation or name-not-found errors, and the
 * detail call with device, app or package errors.
 */
package com.taldevo.diagnostics.device.managers.app;

import android.content.Context;
import android.content.pm.PackageManager;

import com.taldevo.diagnostics.device.AppException;
import com.taldevo.diagnostics.device.DeviceException;
import com.taldevo.diagnostics.device.PackageException;
import com.taldevo.diagnostics.device.ValidationException;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public interface AppManager {
    @NotNull
    AppDetails getAppInfo(
            @NotNull Context context,
            @NotNull AppInfo appInfo
    ) throws DeviceException, AppException, PackageException;
    @NotNull
    public List<AppInfo> getAppList() throws PackageManager.NameNotFoundException, ValidationException;
}
