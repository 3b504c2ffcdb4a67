package com.taldevo.webphone.utils.elevation;

/**
 * Result of ElevationPluginManager.allocate.
 */
public interface AllocationCallback {
    void onSuccess(ElevatedPlugin plugin);

    void onFailure();
}
