/*
 * Read-only configuration for the feed: login state, device and user names, and the view
 * callbacks.
 */
package com.taldevo.webphone.renriTro.logic;

public interface RenriTroConfig {
    boolean isLoggedIn();

    String getDeviceName();

    String getUserName();

    RenriTroView getFeedCallbacks();
}
