package com.taldevo.webphone.services.hotspot;

/**
 * startHotspot reports its outcome asynchronously through the callback, not through a return
 * value.
 */
public interface HotspotController {
    void startHotspot(HotspotCallback callback);

    void stopHotspot();

    void destroy();
}
