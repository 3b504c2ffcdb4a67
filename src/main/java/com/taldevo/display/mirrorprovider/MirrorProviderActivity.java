package com.taldevo.display.mirrorprovider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.taldevo.log.Logger;
import com.taldevo.source.mirrorprovider.IMirrorProviderIntentListener;

/**
 * Asks the user for screen capture: starts the capture intent it is given in the "bundle" extra
 * and reports the result to the listener binder that came with it. Started again without a
 * listener, it interrupts the pending request and closes.
 */
public class MirrorProviderActivity extends Activity {
    public static final String IMIRROR_PROVIDER_INTENT_LISTENER_EXTRA = "mirror_provider_intent_listener";
    public static final String MURAL_INTENT = "mural_intent";
    private static final String TAG = "MirrorProviderActivity";
    private static final int REQUEST_SCREEN_CAPTURE = 1;
    private IMirrorProviderIntentListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated while the prompt shows, it keeps waiting for the prompt's result.
        handleRequest(getIntent(), savedInstanceState == null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        interrupt();
        handleRequest(intent, true);
    }

    private void handleRequest(Intent intent, boolean start) {
        Bundle bundle = intent.getBundleExtra("bundle");
        Intent captureIntent = bundle == null ? null : bundle.getParcelable(MURAL_INTENT);
        listener = bundle == null ? null
                : IMirrorProviderIntentListener.Stub.asInterface(bundle.getBinder(IMIRROR_PROVIDER_INTENT_LISTENER_EXTRA));
        if (listener == null || captureIntent == null) {
            listener = null;
            finish();
            return;
        }
        if (start) {
            startActivityForResult(captureIntent, REQUEST_SCREEN_CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SCREEN_CAPTURE || listener == null) {
            return;
        }
        IMirrorProviderIntentListener target = listener;
        listener = null;
        try {
            if (resultCode == RESULT_OK && data != null) {
                target.onSuccess(resultCode, data);
            } else {
                target.onFailure(resultCode);
            }
        } catch (RemoteException e) {
            Logger.error(TAG, "listener gone", e);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        if (!isChangingConfigurations()) {
            interrupt();
        }
        super.onDestroy();
    }

    private void interrupt() {
        IMirrorProviderIntentListener target = listener;
        listener = null;
        if (target != null) {
            try {
                target.onAttemptInterrupted();
            } catch (RemoteException e) {
                Logger.error(TAG, "listener gone", e);
            }
        }
    }
}
