/*
 * Reports and requests the app's permission to modify system settings, which needs API 23 or
 * later. checkState asks Settings.System.canWrite. requestPermission opens this package's settings
 * page on the handler's thread. startWatching listens for app-op changes and only invokes the
 * callback, leaving the caller to re-check the state.
 */
package com.taldevo.webphone.permissions;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.annotation.RequiresApi;

import com.taldevo.common.services.permissions.PermissionManager;
import com.taldevo.log.Logger;

@RequiresApi(api = Build.VERSION_CODES.M)
public class WriteSettingsPermission implements PermissionManager.FeaturePermission {
    private static final String logTag = "e0";

    private final Context context;
    private AppOpsManager appOps;
    private AppOpsManager.OnOpChangedListener opListener;
    private final String permissionId;
    private final PermissionManager.Priority priority;
    private final Handler handler;

    public WriteSettingsPermission(Context context,
                                   String permissionId,
                                   PermissionManager.Priority prio,
                                   Looper looper) {
        // The application context is kept rather than the one passed in; starting an activity from
        // it needs FLAG_ACTIVITY_NEW_TASK, which openWriteSettings sets.
        this.context = context.getApplicationContext();
        this.appOps = (AppOpsManager) this.context.getSystemService(Context.APP_OPS_SERVICE);
        this.permissionId = permissionId;
        this.priority = prio;
        this.handler = new Handler(looper);
    }

    /**
     * op and package name are not used; the callback is invoked directly from the AppOpsManager
     * listener, not posted to handler.
     */
    private static void onSystemSettingsChanged(PermissionManager.PermissionCallback clearPending, String op, String packageName) {
        Logger.debug(logTag, "system settings permission changed");
        clearPending.call();
    }

    private void openWriteSettings(PermissionManager.PermissionCallback clearPending) {
        Intent intent =
                new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
        // The package URI opens the toggle for this app directly instead of the list of all apps.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        clearPending.call();
    }

    @Override
    public void stopWatching() {
        appOps.stopWatchingMode(opListener);
    }

    @Override
    public void requestPermission(PermissionManager.PermissionCallback clearPending) {
        handler.post(() -> openWriteSettings(clearPending));
    }

    @Override
    public PermissionManager.PermissionStatus checkState() {
        boolean granted = Settings.System.canWrite(context);
        return granted ? PermissionManager.PermissionStatus.Granted : PermissionManager.PermissionStatus.NotGranted;
    }

    @Override
    public void startWatching(PermissionManager.PermissionCallback clearPending) {
        // opListener holds the listener from the latest call, and stopWatching stops only that
        // one.
        opListener = (op, packageName) -> onSystemSettingsChanged(clearPending, op, packageName);
        appOps.startWatchingMode(
                "android:write_settings",
                context.getPackageName(),
                opListener);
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
