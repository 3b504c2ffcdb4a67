package com.taldevo.common.services.notifications;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;

import com.taldevo.log.Logger;

/**
 * Watches, while the user is in the system settings, for notification access to be granted to the
 * listener service, then brings the session activity back to the front and stops.
 */
public class NotificationAccessMonitorService extends Service {
    public static final String EXTRA_SESSION_ACTIVITY = "session_activity";
    public static final String EXTRA_LISTENER_SERVICE = "listener_service";
    public static final String EXTRA_ACCESS_GRANTED = "access_granted";
    private static final String TAG = "NotificationAccessMonitorService";
    private static final String ENABLED_LISTENERS = "enabled_notification_listeners";
    private static final long CHECK_INTERVAL_MS = 1000;
    private static final int MAX_CHECKS = 120;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String sessionActivity;
    private String listenerService;
    private int checks;

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            if (isAccessGranted()) {
                Logger.info(TAG, "notification access granted");
                Intent intent = new Intent().setClassName(getPackageName(), sessionActivity);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra(EXTRA_ACCESS_GRANTED, true);
                startActivity(intent);
                stopSelf();
            } else if (++checks < MAX_CHECKS) {
                handler.postDelayed(this, CHECK_INTERVAL_MS);
            } else {
                stopSelf();
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || intent.getStringExtra(EXTRA_SESSION_ACTIVITY) == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        sessionActivity = intent.getStringExtra(EXTRA_SESSION_ACTIVITY);
        listenerService = intent.getStringExtra(EXTRA_LISTENER_SERVICE);
        checks = 0;
        handler.removeCallbacks(check);
        handler.postDelayed(check, CHECK_INTERVAL_MS);
        return START_NOT_STICKY;
    }

    private boolean isAccessGranted() {
        String enabled = Settings.Secure.getString(getContentResolver(), ENABLED_LISTENERS);
        if (enabled == null) {
            return false;
        }
        String listener = new ComponentName(getPackageName(), listenerService).flattenToString();
        for (String component : enabled.split(":")) {
            if (component.equals(listener)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(check);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
