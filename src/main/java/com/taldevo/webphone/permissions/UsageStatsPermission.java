/*
 * Reports and requests the usage-access app op for this package. checkState reads the op mode
 * directly. requestPermission opens the usage-access settings on the handler's thread.
 * startWatching registers an AppOpsManager listener that only invokes the given callback, leaving
 * the caller to re-read the state with checkState.
 */
package com.taldevo.webphone.permissions;

import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.taldevo.common.services.permissions.PermissionManager;
import com.taldevo.log.Logger;

public class UsageStatsPermission implements PermissionManager.FeaturePermission {
    private static final String logTag = "UsageStatsPermission";

    private final Context context;
    private AppOpsManager appOps;
    private AppOpsManager.OnOpChangedListener opListener;
    private final String permissionId;
    private final PermissionManager.Priority priority;
    private final Handler handler;

    public UsageStatsPermission(Context context,
                                String permissionId,
                                PermissionManager.Priority prio,
                                Looper looper) {
        this.context = context;
        this.handler = new Handler(looper);
        this.appOps = (AppOpsManager)context.getSystemService(Context.APP_OPS_SERVICE);
        this.permissionId = permissionId;
        this.priority = prio;
    }

    /**
     * Static and given only the callback: op and package name are just logged away, and the
     * callback is invoked directly from the AppOpsManager listener rather than posted to handler.
     */
    private static void onUsageStatsChanged(PermissionManager.PermissionCallback clearPending, String op, String packageName) {
        Logger.debug(logTag, "usage stats permission changed");
        clearPending.call();
    }

    private void openUsageAccessSettings(PermissionManager.PermissionCallback clearPending) {
        try {
            launchUsageSettings(context.getPackageName());
        } catch (ActivityNotFoundException e) {
            // If no activity handles the package-specific URI, the plain settings list is opened
            // instead; clearPending is called only after a launch returns.
            launchUsageSettings(null);
        }
        clearPending.call();
    }

    private void launchUsageSettings(String packageName) {
        final Intent intent = new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
        if (packageName != null) {
            intent.setData(Uri.parse("package:" + packageName));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void stopWatching() {
        // Unlike requestPermission, watching is started and stopped on the caller's thread, not
        // through handler.
        appOps.stopWatchingMode(opListener);
    }

    @Override
    public void requestPermission(PermissionManager.PermissionCallback clearPending) {
        handler.post(() -> openUsageAccessSettings(clearPending));
    }

    @Override
    public PermissionManager.PermissionStatus checkState() {
        int mode;
        // From API 29 checkOpNoThrow is deprecated in favour of unsafeCheckOpNoThrow; both return
        // the same AppOpsManager mode values.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mode = appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    android.os.Process.myUid(), context.getPackageName());
        } else {
            mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    android.os.Process.myUid(), context.getPackageName());
        }
        // MODE_DEFAULT leaves the answer to the PACKAGE_USAGE_STATS manifest permission. Any other
        // mode counts as granted only if it is MODE_ALLOWED, e.g. MODE_IGNORED or MODE_ERRORED
        // give NotGranted.
        boolean granted = mode == AppOpsManager.MODE_DEFAULT ?
                context.checkCallingOrSelfPermission(android.Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED :
                mode == AppOpsManager.MODE_ALLOWED;
        Logger.debug(logTag, "isUsageStatsPermissionGranted: " + granted);
        return granted ? PermissionManager.PermissionStatus.Granted : PermissionManager.PermissionStatus.NotGranted;
    }

    @Override
    public void startWatching(PermissionManager.PermissionCallback clearPending) {
        // A listener left from an earlier call is stopped before opListener is replaced.
        stopWatching();
        opListener = (op, packageName) -> onUsageStatsChanged(clearPending, op, packageName);
        appOps.startWatchingMode(AppOpsManager.OPSTR_GET_USAGE_STATS, context.getPackageName(), opListener);
    }

    @Override
    public String getId() {
        return this.permissionId;
    }

    @Override
    public PermissionManager.Priority getPriority() {
        return this.priority;
    }

    @Override
    public boolean getRefreshable() {
        return true;
    }
}
