/*
 * Creates the app's PermissionManager on its own HandlerThread and publishes it through
 * ServiceManager. A listener registered at High priority turns each permission change into a
 * broadcast of permissionsChangedAction, carrying the permission id and status name, then releases
 * the pending change. Start and stop share one lock, and start always stops any registered manager
 * first. So only one manager started here stays registered at a time.
 */
package com.taldevo.webphone.permissions;

import android.content.Context;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.Looper;

import com.taldevo.common.services.permissions.PermissionManager;
import com.taldevo.log.Logger;
import com.taldevo.servicemanager.ServiceManager;
import com.taldevo.utils.ReceiverPermissions;

public class PermissionManagerGlue {
    public static String permissionsChangedAction = "com.taldevo.webphone.permissions.action.PERMISSIONS_CHANGED";
    public static String extraFeature = "com.taldevo.webphone.permissions.extra.FEATURE";
    public static String extraGrantedState = "com.taldevo.webphone.permissions.extra.GRANTED_STATE";

    private static final String logTag = "PermissionManagerGlue";
    private static final Object lock = new Object();

    private static PermissionManager.PermissionChangeListener createListener(Context context) {
        return (String permissionId, PermissionManager.PermissionResult result, PermissionManager.PermissionCallback clearPending) -> {
            sendPermissionBroadcast(context, permissionId, result, clearPending);
        };
    }

    private static void sendPermissionBroadcast(Context context, String permissionId, PermissionManager.PermissionResult result, PermissionManager.PermissionCallback clearPending) {
        Intent intent = new Intent(PermissionManagerGlue.permissionsChangedAction);
        intent.putExtra(PermissionManagerGlue.extraFeature, permissionId);
        // The status travels as its enum constant name, e.g. Granted, not as an ordinal.
        intent.putExtra(PermissionManagerGlue.extraGrantedState, result.status.name());
        // setPackage keeps the broadcast inside this app, and the permission argument to
        // sendBroadcast further limits receivers to holders of that permission.
        intent.setPackage(context.getPackageName());
        Logger.debug(logTag, "listener: Sending broadcast for feature " + permissionId + ", state=" + result.status.name());
        context.sendBroadcast(intent, ReceiverPermissions.getBroadcastPermission(context));
        clearPending.call();
    }

    public interface PermissionManagerCallback {
        void onManagerReady(PermissionManager permissionManager, Looper looper);
    }

    public static void startPermissionManager(PermissionManagerCallback callback, Context context) {
        stopPermissionManager();
        synchronized (lock) {
            HandlerThread thread = new HandlerThread(PermissionManagerGlue.class.getSimpleName());
            thread.start();
            PermissionManager permissionManager = new PermissionManager(thread.getLooper());
            permissionManager.registerListener(createListener(context), PermissionManager.ListenerPriority.High);
            ServiceManager.getInstance().register(PermissionManager.class, permissionManager);
            // The callback runs while the lock is held, so it must not wait on another thread that
            // calls start or stop.
            callback.onManagerReady(permissionManager, thread.getLooper());
        }
    }

    public static void stopPermissionManager() {
        synchronized (lock) {
            PermissionManager permissionManager = ServiceManager.getInstance().getService(PermissionManager.class);
            if (permissionManager != null) {
                permissionManager.stop();
                // quitSafely lets already-due messages run, then ends the manager's HandlerThread;
                // registering null afterwards clears the ServiceManager entry so a later stop
                // finds nothing.
                permissionManager.getLooper().quitSafely();
                ServiceManager.getInstance().register(PermissionManager.class, null);
            }
        }
    }
}
