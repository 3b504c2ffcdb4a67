package com.taldevo.webphone.services.hotspot;

public interface HotspotCallback {
    void onStarted(String ssid, String preSharedKey);

    /**
     * reason may be empty: PrivilegedHotspotController passes "" when the plugin gives none.
     */
    void onFailed(String reason);
}
