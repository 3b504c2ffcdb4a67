// Stand-in for the elevation plugin's hotspot callbacks (outside code no registry serves).
package com.taldevo.plugin;

public interface HotspotPluginCallbacks {
    interface HotspotStartListener {
        void onStarted(String ssid, String password);

        void onFailed();
    }
}
