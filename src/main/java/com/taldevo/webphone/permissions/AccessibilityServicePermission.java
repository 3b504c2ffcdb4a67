/*
 * Reports whether AccessibilityInputService is currently registered in ServiceManager as a
 * permission status. The status sits in an AtomicReference, so checkState can read it from any
 * thread. Listener changes, callback changes and status updates are posted to the Handler on the
 * given looper. ServiceManager add and remove events for that one class flip the status and invoke
 * the callback set by startWatching. A request only starts AccessibilityPermissionRequestActivity;
 * the status changes later, when the service itself registers.
 */
package com.taldevo.webphone.permissions;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.taldevo.common.services.input.accessibility.AccessibilityInputService;
import com.taldevo.common.services.permissions.PermissionManager;
import com.taldevo.servicemanager.ServiceManager;
import com.taldevo.webphone.setup.SetupState;

import java.util.concurrent.atomic.AtomicReference;

public class AccessibilityServicePermission implements PermissionManager.FeaturePermission, ServiceManager.ServiceListener {
    private final Context context;
    private PermissionManager.PermissionCallback callback;
    private final String permissionId;
    private final PermissionManager.Priority priority;
    private final Handler handler;

    public AccessibilityServicePermission(Context context,
                                          String permissionId,
                                          PermissionManager.Priority prio,
                                          Looper looper) {
        this.context = context;
        this.handler = new Handler(looper);
        this.permissionId = permissionId;
        this.priority = prio;
        // state must exist before registerListener runs, because registerListener writes to it;
        // the field is declared further down but is assigned here first.
        this.state = new AtomicReference<>(PermissionManager.PermissionStatus.NotGranted);
        registerListener();
    }

    private AtomicReference<PermissionManager.PermissionStatus> state;

    private void markGranted() {
        state.set(PermissionManager.PermissionStatus.Granted);
        // callback is null until startWatching has run and again after stopWatching, so changes
        // seen in between only update state.
        if (callback != null) {
            callback.call();
        }
    }

    private void markNotGranted() {
        state.set(PermissionManager.PermissionStatus.NotGranted);
        if (callback != null) {
            callback.call();
        }
    }

    private void setChangeCallback(PermissionManager.PermissionCallback clearPending) {
        this.callback = clearPending;
    }

    private void launchRequestActivity(PermissionManager.PermissionCallback clearPending) {
        SetupState setupState = new SetupState();
        Intent intent = new Intent(context, AccessibilityPermissionRequestActivity.class);
        intent.putExtra(AccessibilityPermissionRequestActivity.ExtraKeys.setupStateKey, setupState);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // The pending request is released as soon as the activity is started, not when the user
        // finishes there; the grant arrives later through onServiceAdded.
        clearPending.call();
    }


    private void unregisterListener() {
        ServiceManager.getInstance().removeListener(this);
        this.callback = null;
    }

    @Override
    public void stopWatching() {
        handler.post(() -> unregisterListener());
    }

    @Override
    public void requestPermission(PermissionManager.PermissionCallback clearPending) {
        handler.post(() -> launchRequestActivity(clearPending));
    }

    @Override
    public void onServiceAdded(Class<?> serviceClass) {
        // Compared by class identity, so events for any other class, including subclasses, are
        // ignored.
        if (serviceClass != AccessibilityInputService.class) {
            return;
        }

        handler.post(() -> markGranted());
    }

    @Override
    public void onServiceRemoved(Class<?> serviceClass) {
        if (serviceClass != AccessibilityInputService.class) {
            return;
        }

        handler.post(() -> markNotGranted());
    }

    @Override
    public PermissionManager.PermissionStatus checkState() {
        return this.state.get();
    }

    @Override
    public void startWatching(final PermissionManager.PermissionCallback clearPending) {
        handler.post(() -> {
            // Unregistering first nulls callback and removes the listener, so re-registering
            // cannot add this object twice, and it re-reads the service to catch changes missed
            // while unwatched. The callback is set last because unregisterListener clears it.
            unregisterListener();
            registerListener();
            setChangeCallback(clearPending);
        });
    }

    @Override
    public String getId() {
        return this.permissionId;
    }

    @Override
    public PermissionManager.Priority getPriority() {
        return this.priority;
    }

    public void registerListener() {
        // The status is re-read from the current registration, e.g. null from getService gives
        // NotGranted, before events start arriving.
        this.state.set(
                ServiceManager.getInstance().getService(AccessibilityInputService.class) != null ?
                        PermissionManager.PermissionStatus.Granted :
                        PermissionManager.PermissionStatus.NotGranted);

        ServiceManager.getInstance().addListener(this);
    }

    @Override
    public boolean getRefreshable() {
        return false;
    }
}
