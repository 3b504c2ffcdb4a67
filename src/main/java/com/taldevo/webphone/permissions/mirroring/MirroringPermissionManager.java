/*
 * Obtains screen-capture consent for mirroring and reports the outcome through a ResultCallback.
 * Every public method posts its work to a Handler on the request looper, so the pending flag, the
 * current callback and the three hooks are only touched on that thread. A request first tries an
 * Intent cached by an earlier success on Android Q and later. If there is none, it runs the
 * required or maybe-required hook, marks itself pending and launches MirrorProviderActivity with a
 * binder listener. The listener's success, interruption or failure, or a cancel, clears pending
 * and answers the stored callback exactly once.
 */
package com.taldevo.webphone.permissions.mirroring;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.taldevo.display.mirrorprovider.MirrorProviderActivity;
import com.taldevo.log.Logger;
import com.taldevo.source.mirrorprovider.IMirrorProviderIntentListener;
import com.taldevo.webphone.permissions.request.PermissionRequestDispatcher;

import storage.KeyValueStore;

public class MirroringPermissionManager {

    private static String TAG = "MirroringPermissionManager";
    private static final String MEDIA_INTENT_KEY = "media_intent";
    /**
     * True from the launch of the capture activity until one listener result or cancelRequest is
     * handled; while it is set, a new request is answered at once with an error instead of opening
     * a second activity.
     */
    private boolean pending;
    private Handler handler;
    private Context context;

    @FunctionalInterface
    interface ResultCallback {
        void onResult(int result, Intent intent, boolean supportsCaching, String error);
    }

    private KeyValueStore repository;

    /**
     * The defaults are no-ops, so a request handled before setCallbacks still runs; setCallbacks
     * replaces all three hooks together.
     */
    private VoidCallback requiredCallback = () -> emptyRequiredCallback();
    private VoidCallback abortedCallback = () -> emptyMaybeCallback();
    private VoidCallback maybeRequiredCallback = () -> emptyAbortedCallback();

    private final PermissionRequestDispatcher requestPermissionLauncher;
    /**
     * Callback of the request now pending. The listener compares against it by identity so that
     * results belonging to an earlier, finished or cancelled request are dropped.
     */
    private ResultCallback callback;

    @FunctionalInterface
    interface VoidCallback {
        void call();
    }

    MirroringPermissionManager(
            Context context,
            PermissionRequestDispatcher requestPermissionLauncher,
            KeyValueStore repository,
            Looper requestLooper
    ) {
        this.context = context;
        this.requestPermissionLauncher = requestPermissionLauncher;
        this.pending = false;
        // All public methods post here, so every field is read and written on the requestLooper
        // thread without locking.
        this.handler = new Handler(requestLooper);
        this.repository = repository;
    }

    private void launchMirrorActivity() {
        Intent intent = new Intent(context, MirrorProviderActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("bundle", bundle);
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        context.startActivity(intent);
    }

    /**
     * Does nothing when no request is pending. Otherwise it relaunches MirrorProviderActivity with
     * an empty bundle and clears pending, so any later listener result for this request is
     * ignored. It then reports result 0 with a null intent.
     */
    private void abortPendingRequest() {
        if (pending) {
            launchMirrorActivity();
            pending = false;
            callback.onResult(0, null, false, "permission request aborted");
        }
    }

    private void applyCallbacks(VoidCallback required, VoidCallback aborted, VoidCallback maybe) {
        this.requiredCallback = required;
        this.abortedCallback = aborted;
        this.maybeRequiredCallback = maybe;
    }

    private static void emptyRequiredCallback() {
        // no-op
    }

    private static void emptyMaybeCallback() {
        // no-op
    }

    private static void emptyAbortedCallback() {
        // no-op
    }

    private void startPermissionRequest(ResultCallback innerCallback) {

        if (pending) {
            innerCallback.onResult(0, null, false,"permission request already pending");
            return;
        }
        // On Android Q and later, an Intent saved by an earlier success is returned as RESULT_OK
        // without showing the prompt; this path never sets pending and runs no hook.
        if (isAndroidQOrLater() && repository.contains(MEDIA_INTENT_KEY)) {
            Intent cachedIntent = (Intent) repository.get(MEDIA_INTENT_KEY);
            if (cachedIntent != null) {
                Logger.debug(TAG,"requestScreenCapturePermissions, posting cached intent");
                innerCallback.onResult(
                        Activity.RESULT_OK,
                        cachedIntent,
                        true,
                        "");
                return;
            }
        }
        // call the appropriate callback!
        if (isAndroidQOrLater()) {
            // Q and later runs the required hook and older versions run the maybe-required hook,
            // each being whatever setCallbacks last installed.
            Logger.debug(TAG,"permission required");
            requiredCallback.call();
        } else {
            Logger.debug(TAG,"permission maybe required");
            maybeRequiredCallback.call();
        }

        // Set before the launch so that listener results, which arrive later on the handler, find
        // this callback and pending already true.
        callback = innerCallback;
        pending = true;

        // The listener crosses to the activity as a binder, so its methods may run off the request
        // looper; each one reposts its work to the handler.
        IMirrorProviderIntentListener intentListener = new IMirrorProviderIntentListener.Stub() {
            @Override
            public void onSuccess(int resultCode, Intent data) {
                handler.post(() -> handleSuccess(innerCallback, data, resultCode));
            }

            private void handleSuccess(ResultCallback callback, Intent data, int resultCode) {
                Logger.debug(TAG, "IMirrorProviderIntentListener onSuccess!");
                // Example: request A is cancelled and request B starts; a late onSuccess from A's
                // listener finds the field holding B's callback, fails this identity check and is
                // dropped.
                if (pending && MirroringPermissionManager.this.callback == callback) {
                    pending = false;
                    if (isAndroidQOrLater()) {
                        // A clone is stored so the cached entry is a separate Intent object from
                        // the one passed to the caller; later requests on Q and later receive it
                        // directly.
                        repository.put(MEDIA_INTENT_KEY, (Intent) data.clone());
                    }
                    callback.onResult(resultCode, data, true,"");
                }
            }

            @Override
            public void onAttemptInterrupted() {
                handler.post(() -> attemptInterrupted(innerCallback));
            }

            private void attemptInterrupted(ResultCallback innerCallback) {
                Logger.debug(TAG,"IMirrorProviderIntentListener onAttemptInterrupted!");
                if (pending && MirroringPermissionManager.this.callback == innerCallback) {
                    pending = false;
                    innerCallback.onResult(0, null, false,"permission request interrupted");
                }
            }

            @Override
            public void onFailure(int resultCode) {
                handler.post(() -> handleFailure(resultCode, innerCallback));
            }

            private void handleFailure(int resultCode, ResultCallback callback) {
                Logger.debug(TAG, "IMirrorProviderIntentListener onFailure, res: " + resultCode);
                if (pending && MirroringPermissionManager.this.callback == callback) {
                    pending = false;
                    Logger.debug(TAG, "permission rejected");
                    // Only a rejection runs the aborted hook; an interruption or cancelRequest
                    // reports an error without it.
                    abortedCallback.call();
                    callback.onResult(0, null, false,"permission request rejected");
                }
            }

            @Override
            public boolean supportsCaching() {
                return true;
            }
        };

        MediaProjectionManager manager;
        manager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        Intent intent = manager.createScreenCaptureIntent();
        Intent activityIntent = new Intent(context, MirrorProviderActivity.class);
        Bundle bundle = new Bundle();
        // The bundle carries the listener binder and the system screen-capture intent from
        // MediaProjectionManager; the activity reports back only through that listener.
        bundle.putBinder(MirrorProviderActivity.IMIRROR_PROVIDER_INTENT_LISTENER_EXTRA, intentListener.asBinder());
        bundle.putParcelable(MirrorProviderActivity.MURAL_INTENT, intent);
        activityIntent.putExtra("bundle", bundle);
        activityIntent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        activityIntent.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activityIntent.setAction("android.intent.action.MAIN");
        activityIntent.addCategory("android.intent.category.LAUNCHER");

        requestPermissionLauncher.launch(activityIntent);
    }

    private boolean isBelowAndroidQ() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }
    private boolean isAndroidQOrLater() {
        return !isBelowAndroidQ();
    }

    public void cancelRequest() {
        handler.post(() -> abortPendingRequest());
    }

    public void setCallbacks(VoidCallback requiredCallback, VoidCallback maybeRequired, VoidCallback abortedCallback) {
        // The argument order differs between the two methods, but each hook still lands in its
        // matching field.
        handler.post(() -> applyCallbacks(requiredCallback, abortedCallback, maybeRequired));
    }

    public void requestScreenCapture(ResultCallback callback) {
        // Returns at once; the callback later receives the cached intent, the activity's result or
        // an error, on the request looper.
        handler.post(() -> startPermissionRequest(callback));
    }

}
