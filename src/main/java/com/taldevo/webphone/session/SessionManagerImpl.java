/*
 * Keeps a single process-wide SessionManager that turns SessionFacadeImpl readiness notifications
 * into SessionStateListener callbacks. Each notification reads the facade's current state and
 * dispatches it to every registered listener. A newly added listener immediately receives the
 * current state. Queries and disconnect delegate straight to the facade.
 */
package com.taldevo.webphone.session;

import com.taldevo.log.Logger;
import com.taldevo.webrtc.WebRtcSessionController;

import java.util.ArrayList;

public class SessionManagerImpl implements SessionManager {
    /**
     * Listeners in registration order. This list is not synchronized, so changes and dispatch are
     * expected on one thread.
     */
    private ArrayList<SessionStateListener> listeners;
    private static final String TAG = SessionStateListener.class.getSimpleName();
    private SessionFacadeImpl sessionFacade = null;

    /**
     * Kept in a field so the same callback object is passed to the facade's attach.
     */
    private NameProvider.ReadyListener stateCallback = this::onSessionStateChanged;

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    public static volatile SessionManagerImpl instance = null;

    /**
     * Creating SessionFacadeImpl builds a Handler, so the first getInstance call must come from a
     * thread with a Looper. attach is posted, so notifications begin only after that thread's
     * queue runs it.
     */
    private SessionManagerImpl() {
        sessionFacade = new SessionFacadeImpl();
        listeners = new ArrayList<>();
        sessionFacade.attach(stateCallback);
    }

    /**
     * Double-checked locking: the unsynchronized check avoids locking once the instance exists,
     * and the second check inside the lock stops two racing threads from each creating one.
     */
    public static SessionManagerImpl getInstance() {
        if (instance == null) {
            synchronized (SessionManagerImpl.class) {
                if (instance == null) {
                    instance = new SessionManagerImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Called on the facade's handler thread. A null state, meaning no session service, is dropped
     * in notifyStateChanged.
     */
    private void onSessionStateChanged() {
        notifyStateChanged(sessionFacade.getState());
    }

    /**
     * Duplicates, judged by equals, are ignored. A new listener is told the current state at once,
     * so a listener added mid-session gets, for example, onConnecting without waiting for the next
     * change.
     */
    @Override
    public void addListener(SessionStateListener sessionStateListener) {
        if (!listeners.contains(sessionStateListener)) {
            listeners.add(sessionStateListener);
            dispatchState(sessionStateListener, sessionFacade.getState());
        }
    }

    @Override
    public boolean isRelayed() {
        return sessionFacade.isRelayed();
    }

    @Override
    public void removeListener(SessionStateListener sessionStateListener) {
        // Does nothing if the listener was never added.
        listeners.remove(sessionStateListener);
    }

    @Override
    public void disconnect() {
        sessionFacade.disconnect();
    }

    /**
     * Iterates over a copy so a listener may add or remove listeners from inside its callback
     * without breaking the loop.
     */
    public void notifyStateChanged(WebRtcSessionController.SessionState state) {
        Logger.debug(TAG, "session state change, state: " + state);

        if (listeners == null || listeners.isEmpty()) {
            return;
        }

        if (state == null) {
            return;
        }

        for (SessionStateListener listener : new ArrayList<>(listeners)) {
            dispatchState(listener, state);
        }
    }

    /**
     * Maps states to callbacks: DISCONNECTED becomes onConnectCancelled, CONNECTING becomes
     * onConnecting, DISCONNECTING becomes onDisconnecting, and CONNECTED becomes
     * onSessionRelayChanged with the facade's current relay flag. Any other state, such as READY,
     * produces no callback.
     */
    public void dispatchState(SessionStateListener sessionListener, WebRtcSessionController.SessionState state) {
        Logger.debug(TAG, "session state change, state: " + state);

        if (sessionListener == null) {
            return;
        }

        if (state == null) {
            return;
        }

        switch (state) {
            case DISCONNECTED: sessionListener.onConnectCancelled(); break;
            case CONNECTING: sessionListener.onConnecting(); break;
            case CONNECTED: sessionListener.onSessionRelayChanged(sessionFacade.isRelayed()); break;
            case DISCONNECTING: sessionListener.onDisconnecting(); break;
            default: break;
        }
    }

    /**
     * False when no session service is registered, because getState is then null.
     */
    @Override
    public boolean isConnected() {
        return sessionFacade.getState() == WebRtcSessionController.SessionState.CONNECTED;
    }

    @Override
    public boolean isConnecting() {
        return sessionFacade.getState() == WebRtcSessionController.SessionState.CONNECTING;
    }
}
