/*
 * Lets a QR code arrive by broadcast instead of through the camera. While the receiver is started,
 * each intent with the inject action passes its "qr" extra to the listener. start registers the
 * receiver and stop unregisters it, so the two calls must be paired. On Android 13 and later the
 * receiver is registered as exported.
 */
package com.taldevo.webphone.pairing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public class QrCodeInjector {

    private static final String ACTION_INJECT_QR_CODE = "com.taldevo.webphone.webrtc.INJECT_QR_CODE";
    private static final String EXTRA_QR = "qr";

    public static interface QrCodeListener {
        void onQrCode(String qr);
    }

    private final QrCodeListener listener;
    private final Context context;

    // Forwards the "qr" extra of a received broadcast to the listener; registered from start to stop.
    private BroadcastReceiver qrReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            // getStringExtra returns null when the extra is missing, and that null is passed on to
            // the listener.
            listener.onQrCode(intent.getStringExtra(EXTRA_QR));
        }
    };

    public QrCodeInjector(Context context, QrCodeListener listener) {
        this.listener = listener;
        this.context = context;
    }

    public void start() {
        IntentFilter filter = new IntentFilter(ACTION_INJECT_QR_CODE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(qrReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(qrReceiver, filter);
        }
    }

    public void stop() {
        context.unregisterReceiver(qrReceiver);
    }
}
