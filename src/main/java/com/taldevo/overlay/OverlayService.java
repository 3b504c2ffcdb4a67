package com.taldevo.overlay;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.taldevo.utils.ServiceRestrictionUtils;

/**
 * Started while the user is on the overlay settings screen: it checks the grant every half second
 * and, once overlays are allowed, calls onAccessGranted and stops. It gives up after two minutes.
 */
public abstract class OverlayService extends Service {
    private static final long CHECK_INTERVAL_MS = 500;
    private static final long TIMEOUT_MS = 2 * 60 * 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long deadline;

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            if (ServiceRestrictionUtils.canDrawOverlays(OverlayService.this)) {
                onAccessGranted();
                stopSelf();
            } else if (System.currentTimeMillis() < deadline) {
                handler.postDelayed(this, CHECK_INTERVAL_MS);
            } else {
                stopSelf();
            }
        }
    };

    protected abstract void onAccessGranted();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        deadline = System.currentTimeMillis() + TIMEOUT_MS;
        handler.removeCallbacks(check);
        handler.postDelayed(check, CHECK_INTERVAL_MS);
        return START_NOT_STICKY;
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
