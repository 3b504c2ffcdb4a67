package com.taldevo.webphone.services.mirroring.controllers;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.taldevo.input.DismissKeyguardActivity;
import com.taldevo.log.Logger;
import com.taldevo.utils.RotationUtils;

/**
 * Wakes the screen or dismisses a non-secure keyguard through DismissKeyguardActivity, and
 * delegates rotation to RotationUtils.
 */
public class KeyguardRotationController implements MirroringController {

    private final static String logTag = "e";
    private final Context context;

    private RotationUtils.RotationLockState rotationLockState;

    /**
     * Cleared by destroy(). A done message arriving after that is not forwarded to the callback.
     */
    private boolean active = true;

    public KeyguardRotationController(Context context) {
        this.context = context;
    }


    @Override
    public void initialize() {
        // Captures the rotation lock state that restoreRotation() reapplies later.
        this.rotationLockState = RotationUtils.getRotationLockState(context);
    }


    @Override
    public boolean configure(boolean turnScreenOn, boolean disableLockScreen, ConfigureCallback
            callback) {
        Logger.debug(logTag, "configure, turnScreenOn=" + turnScreenOn);

        // When asked to turn the screen on, the activity is launched unconditionally and the lock
        // checks below are skipped. Completion arrives later through the Messenger.
        if (turnScreenOn) {
            // In case the screen is off, display an activity to dismiss the keyguard
            Logger.debug(logTag, "configure, screen is off, lets wake up.");
            Intent intent = new Intent(context, DismissKeyguardActivity.class).addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("bundle", createCallbackBundle(callback));
            context.startActivity(intent);
            return true;
        }

        KeyguardManager km = (KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE);
        // isDeviceLocked requires API 22. On older versions only the turnScreenOn path launches
        // the activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Logger.debug(logTag, "configure state: isKeyguardLocked: " + km.isKeyguardLocked() +
                            " isDeviceLocked: " + km.isDeviceLocked() +
                            " isKeyguardSecure: " + km.isKeyguardSecure());
            // Only a locked device whose keyguard is not secure is dismissed automatically. A
            // secure keyguard falls through to synchronous completion.
            if (km.isDeviceLocked() && !km.isKeyguardSecure()) {
                Intent intent = new Intent(context, DismissKeyguardActivity.class).addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("bundle", createCallbackBundle(callback));
                context.startActivity(intent);
                return true;
            }
        }

        // Synchronous path: the callback runs here, on the caller's thread, before false is
        // returned, as the interface specifies.
        callback.onConfigured();
        return false;
    }

    @Override
    public void reset() {
        // nothing to do in here
    }

    @Override
    public void setRotation(int rotationState) {
        RotationUtils.setRotation(context, rotationState);
    }

    @Override
    public void restoreRotation() {
        RotationUtils.restoreRotationLockState(context, rotationLockState);
    }

    @Override
    public void toggleRotation() {
        // Toggles between states 0 and 1. Any non-zero state becomes 0.
        setRotation(RotationHelper.getRotationState(context) == 0 ? 1 : 0);
    }

    @Override
    public void destroy() {
        active = false;
    }

    /**
     * Receives the activity's reply on the main looper, so onConfigured runs on the main thread.
     */
    private class CallbackHandler extends Handler {
        ConfigureCallback callback;

        CallbackHandler(Looper looper, ConfigureCallback callback) {
            super(looper);
            this.callback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            // 1000 is the "done" message sent back by DismissKeyguardActivity
            if (msg.what == 1000) {
                Logger.debug(logTag, "MSG_DONE");

                if (active) {
                    Logger.debug(logTag, "calling callback.");
                    callback.onConfigured();
                }

            } else {
                super.handleMessage(msg);
            }
        }
    }

    private Bundle createCallbackBundle(ConfigureCallback callback) {
        // Each configure call creates a fresh handler and Messenger. The activity replies through
        // the binder under "callbackmsg" inside the "bundle" extra.
        Messenger messenger = new Messenger(new CallbackHandler(context.getMainLooper(), callback));
        Bundle bundle = new Bundle();
        bundle.putBinder("callbackmsg", messenger.getBinder());
        return bundle;
    }
}
