/*
 * Holds a Plugin from a bound service together with the ServiceConnection that produced it, so the
 * binding can be released later. destroy unbinds only when the supplied UnbindCondition agrees.
 */
package com.taldevo.webphone.utils.elevation;

import android.content.Context;
import android.content.ServiceConnection;

import com.taldevo.log.Logger;
import com.taldevo.plugin.Plugin;

public class BoundElevationHandle implements ElevatedPlugin {
    private static final String TAG = "ElevationPlugin";
    private final Context context;
    private final Plugin plugin;
    private UnbindCondition unbindCondition;

    private ServiceConnection connection;

    BoundElevationHandle(Context context, Plugin plugin, UnbindCondition unbindCondition, ServiceConnection connection) {
        this.plugin = plugin;
        this.context = context;
        this.connection = connection;
        this.unbindCondition = unbindCondition;
    }

    @Override
    public synchronized void destroy() {
        Logger.debug(TAG, "destroy");
        // shouldUnbind runs on every destroy while the connection is still held, so each such call
        // consumes one reference; with ElevationPluginManager that is releaseReference. Clearing
        // the connection afterwards, under the method's lock, lets a binding be unbound at most
        // once.
        if (connection != null && unbindCondition.shouldUnbind()) {
            Logger.debug(TAG, "destroy - unbind connection");
            context.unbindService(connection);
            connection = null;
        }
    }

    @Override
    public Plugin getPlugin() {
        return plugin;
    }
}
