/*
 * Receives the framework's connect and disconnect callbacks and reposts them to the given handler.
 * On connect, it asks the bound binder for a Plugin through the AIDL stub and hands the callback a
 * BoundElevationHandle that keeps this connection for a later unbind. A RemoteException reports
 * failure instead. Disconnection is only logged, so no handle is invalidated here.
 */
package com.taldevo.webphone.utils.elevation;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.taldevo.log.Logger;
import com.taldevo.plugin.Plugin;
import com.taldevo.plugin.PluginAidl;

class PluginServiceConnection implements ServiceConnection {
    private static final String TAG = "PluginServiceConnection";
    private final Context context;
    private final Handler handler;
    private final AllocationCallback callback;
    private final UnbindCondition shouldUnbind;

    PluginServiceConnection(Context context, Handler handler, AllocationCallback callback, UnbindCondition shouldUnbind) {
        Logger.debug(TAG, "PluginServiceConnection");
        this.handler = handler;
        this.callback = callback;
        this.context = context;
        this.shouldUnbind = shouldUnbind;
    }

    private void handleConnected(ComponentName componentName, IBinder service) {
        Logger.debug(TAG, "onServiceConnected component: " + componentName + " binder: " + service
                + " callback: " + callback);
        Plugin plugin;
        try {
            // A new Binder is passed with the request; if the remote call throws, no handle is
            // built and the callback only receives onFailure.
            plugin = PluginAidl.PluginAidlStub.asInterface(service).getPlugin(new Binder());
        } catch (RemoteException e) {
            callback.onFailure();
            return;
        }
        // The handle needs this exact connection object, because unbindService must be given the
        // same instance that bindService received.
        ElevatedPlugin handle = new BoundElevationHandle(context, plugin, shouldUnbind, this);
        callback.onSuccess(handle);
    }

    private static void handleDisconnected(ComponentName componentName) {
        Logger.debug(TAG, "onServiceDisconnected component: " + componentName);
        // nop
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder service) {

        // Posting moves the work off the binder callback onto the handler's looper;
        // ElevationPluginManager supplies a main-looper handler.
        handler.post(() -> handleConnected(componentName, service));
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        handler.post(() -> handleDisconnected(componentName));
    }
}
