/*
 * Declares a session status surface: listeners whose callbacks default to no-ops for connecting,
 * disconnecting, cancelled and relay changes, plus a disconnect call and queries for relay and
 * connection state.
 */
package com.taldevo.webphone.session;

public interface SessionManager {

    interface SessionStateListener {
        default void onConnecting() {}
        default void onDisconnecting() {}
        default void onConnectCancelled() {}
        default void onSessionRelayChanged(boolean isRelay) {}
    }

    void addListener(SessionStateListener sessionStateListener);

    boolean isRelayed();

    void removeListener(SessionStateListener sessionStateListener);

    void disconnect();

    boolean isConnected();

    boolean isConnecting();
}
