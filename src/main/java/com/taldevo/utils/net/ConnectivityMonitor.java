package com.taldevo.utils.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.taldevo.log.Logger;

/**
 * Logs network changes while started: which network is available or lost, and, on request,
 * its capabilities.
 */
public class ConnectivityMonitor {
    private static final String TAG = "ConnectivityMonitor";
    private final ConnectivityManager connectivityManager;
    private ConnectivityManager.NetworkCallback callback;

    public ConnectivityMonitor(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Does nothing when already started.
     */
    public synchronized void start(boolean logCapabilities) {
        if (callback != null || connectivityManager == null) {
            return;
        }
        callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                Logger.debug(TAG, "network available: " + network);
            }

            @Override
            public void onLost(Network network) {
                Logger.debug(TAG, "network lost: " + network);
            }

            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
                if (logCapabilities) {
                    Logger.debug(TAG, "network " + network + " capabilities: " + capabilities);
                }
            }
        };
        connectivityManager.registerDefaultNetworkCallback(callback);
    }

    public synchronized void stop() {
        if (callback == null) {
            return;
        }
        connectivityManager.unregisterNetworkCallback(callback);
        callback = null;
    }
}
