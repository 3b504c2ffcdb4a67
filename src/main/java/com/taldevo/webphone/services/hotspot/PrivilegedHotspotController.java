package com.taldevo.webphone.services.hotspot;

import android.content.Context;
import android.os.RemoteException;

import com.taldevo.log.Logger;
import com.taldevo.plugin.HotspotPluginCallbacks.HotspotStartListener;
import com.taldevo.webphone.utils.elevation.ElevatedPlugin;
import com.taldevo.webphone.utils.elevation.ElevationPluginManager;

/**
 * HotspotController that uses the elevated plugin to control the hotspot
 */
public class PrivilegedHotspotController implements HotspotController {
    private final static String logTag = "PrivilegedHotspotController";

    private final ElevatedPlugin elevationConnection;

    private final Context context;

    /**
     * Each instance allocates its own plugin connection and releases it only in destroy(). The log
     * records what allocation returned.
     */
    public PrivilegedHotspotController(Context context) {
        this.context = context;
        elevationConnection = ElevationPluginManager.getInstance(context).tryAllocate();
        Logger.debug(logTag, "start plugin: " + elevationConnection);
    }

    @Override
    public void startHotspot(HotspotCallback callback) {
        try {
            // Adapts the plugin listener to HotspotCallback. The plugin's failure carries no
            // cause, so an empty reason is passed on.
            elevationConnection.getPlugin().startHotspot(new HotspotStartListener() {
                @Override
                public void onStarted(String ssid, String password) {
                    callback.onStarted(ssid, password);
                }

                @Override
                public void onFailed() {
                    callback.onFailed("");
                }
            });
        } catch (RemoteException err) {
            // A binder failure is reported through the same callback. The exception message is the
            // reason and may be null.
            callback.onFailed(err.getMessage());
        }
    }

    @Override
    public void stopHotspot() {
        try {
            elevationConnection.getPlugin().stopHotspot();
        } catch (RemoteException err) {
            Logger.debug(logTag, "stopHotspot failed: " + err);
        }
    }

    @Override
    public void destroy() {
        elevationConnection.destroy();
    }
}
