package com.taldevo.input;

import android.app.Activity;
import android.app.KeyguardManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.WindowManager;

import com.taldevo.log.Logger;

/**
 * Turns the screen on and dismisses a non-secure keyguard, then tells the caller through the
 * Messenger passed as "callbackmsg" in the "bundle" extra (what=1000).
 */
public class DismissKeyguardActivity extends Activity {
    private static final String TAG = "DismissKeyguardActivity";
    private static final int MSG_DONE = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
        KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && km != null) {
            km.requestDismissKeyguard(this, new KeyguardManager.KeyguardDismissCallback() {
                @Override
                public void onDismissSucceeded() {
                    notifyDone();
                    finish();
                }

                @Override
                public void onDismissCancelled() {
                    notifyDone();
                    finish();
                }

                @Override
                public void onDismissError() {
                    notifyDone();
                    finish();
                }
            });
            return;
        }
        notifyDone();
        finish();
    }

    private void notifyDone() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        IBinder binder = bundle == null ? null : bundle.getBinder("callbackmsg");
        if (binder == null) {
            return;
        }
        try {
            new Messenger(binder).send(Message.obtain(null, MSG_DONE));
        } catch (RemoteException e) {
            Logger.w(TAG, "notifyDone: caller gone");
        }
    }
}
