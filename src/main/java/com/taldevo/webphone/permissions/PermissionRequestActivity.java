/*
 * Runs a runtime-permission request for a caller elsewhere and reports the outcome back through a
 * Messenger. The launching intent carries a Bundle with the Messenger's binder and the permission
 * names. Permissions already granted are dropped; if none remain, the caller is told at once that
 * they are granted. Otherwise the system dialog appears, and onRequestPermissionsResult picks
 * MSG_PERMISSION_GRANTED or MSG_PERMISSION_DENIED, possibly opening the app's settings page,
 * before finishing. Any pending permission notification is cancelled on creation.
 */
package com.taldevo.webphone.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.taldevo.log.Logger;
import com.taldevo.webphone.app.analytics.PermissionCallbacks;
import com.taldevo.webphone.applicationServices.IntentFactory;
import com.taldevo.webphone.applicationServices.NotificationChannels;

import java.util.ArrayList;

import app.permissions.Analytics;

public class PermissionRequestActivity extends Activity {
    static final String logTag = "PermissionRequestActivity";

    /**
     * Only results carrying this code are handled in onRequestPermissionsResult.
     */
    public static final int requestCode = 0;

    static class ExtraKeys {
        static final String requestExtraKey = "requestKey";
        static final String listenerExtraKey = "listenerKey";
        static final String permissionExtraKey = "permissionKey";
    }

    static class ResultCodes {
        static final int MSG_PERMISSION_GRANTED = 100;
        static final int MSG_PERMISSION_DENIED = 101;
    }

    private Messenger listener;
    /**
     * Starts true, so an empty request, or a result with no qualifying denial, is reported as
     * granted.
     */
    private boolean success = true;
    private boolean needsSettings = false;
    private PermissionCallbacks analytics;

    private void requestPermissions() {
        Bundle requestBundle = getIntent().getBundleExtra(ExtraKeys.requestExtraKey);

        if (requestBundle == null) {
            Logger.warn(logTag, "no request bundle.");
            finish();
            return;
        }

        IBinder listenerBinder = requestBundle.getBinder(ExtraKeys.listenerExtraKey);
        if (listenerBinder == null) {
            Logger.warn(logTag, "no messenger binder.");
            finish();
            return;
        }

        listener = new Messenger(listenerBinder);

        String[] permissions = filterUngrantedPermissions(requestBundle.getStringArray(ExtraKeys.permissionExtraKey));

        if (permissions == null || permissions.length == 0) {
            Logger.warn(logTag, "no permissions provided. permissions=" + permissions);
            notifyListener();
            finish();
            return;
        }

        // allPermissionsGranted is true only when a rationale should be shown for every
        // permission. So needsSettings becomes true when at least one permission has no rationale
        // to show, as on a first request or after a permanent denial.
        needsSettings = !allPermissionsGranted(permissions);

        Logger.debug(logTag, "requesting permission");
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    private String[] filterUngrantedPermissions(String[] permissionsIn) {
        if (permissionsIn == null || permissionsIn.length == 0) {
            return null;
        }

        ArrayList<String> permissionsOut = new ArrayList<>();
        for (String permission : permissionsIn) {
            Logger.debug(logTag, "filterPermissions: checking permission=" + permission);
            // Before API 23 no per-permission check is made here, so every permission is kept.
            if (Build.VERSION.SDK_INT >= 23 &&
                    checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                Logger.debug(logTag, "filterPermissions: filtering out, already granted. permission=" + permission);
                continue;
            }

            permissionsOut.add(permission);
        }

        Logger.debug(logTag, "filterPermissions output: " + permissionsOut.toString());
        // For null or empty input the method returns null, which requestPermissions treats the
        // same as an empty array.
        return permissionsOut.toArray(new String[permissionsOut.size()]);
    }

    private void stopPermissionMonitoring() {
        NotificationChannels.getInstance(getApplicationContext()).getPermissionNotifications().cancel();
    }

    private boolean allPermissionsGranted(final String[] permissions) {
        for (String permission : permissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                return false;
            }
        }
        return true;
    }

    private void notifyListener() {
        if (listener == null) {
            Logger.debug(logTag, "updateListener no messenger found.");
            return;
        }

        // Message.obtain takes a pooled message; only what is set, 100 for granted or 101 for
        // denied.
        Message msg = Message.obtain();
        msg.what = success ? ResultCodes.MSG_PERMISSION_GRANTED : ResultCodes.MSG_PERMISSION_DENIED;

        try {
            listener.send(msg);
            Logger.debug(logTag, "message sent to messsenger.");
        } catch (RemoteException e) {
            Logger.warn(logTag, "remote exception : " + e.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.debug(logTag, "onCreate");
        super.onCreate(savedInstanceState);

        analytics = Analytics.getPermissionAnalyticsReport(getApplicationContext());

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        requestPermissions();
        // Runs even when requestPermissions has already called finish, since finish only schedules
        // the close.
        stopPermissionMonitoring();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PermissionRequestActivity.requestCode:
                analytics.onRequestPermissionsResult(permissions, grantResults);
                // When PermissionUtils.needsRationale is true the result is always denied; the
                // settings page opens only if needsSettings was set before the dialog.
                if (PermissionUtils.needsRationale(this, permissions, grantResults)) {
                    Logger.debug(logTag, "onRequestPermissionsResult: isNeverAskPressed");
                    if (needsSettings) {
                        startActivity(IntentFactory.createAppSettingsIntent(getApplicationContext()));
                    }
                    success = false;
                    notifyListener();
                    finish();
                } else {
                    Logger.debug(logTag, "done with permission request.");
                    if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        for (String permission : permissions) {
                            // -1 is PackageManager.PERMISSION_DENIED. A denial counts against
                            // success only when no rationale should be shown. For example, one
                            // denied permission whose rationale should still be shown leaves
                            // success true, and 100 is sent.
                            if (checkSelfPermission(permission) == -1) {
                                if (!shouldShowRequestPermissionRationale(permission)) {
                                    success = false;
                                }
                            }
                        }
                    }
                    notifyListener();
                    finish();
                }
                break;
        }
    }
}
