/*
 * Answers SessionFacade queries by looking up the RemoteSessionService binder in ServiceManager on
 * every call and delegating to its WebRtc controller; when no binder is registered, lookups return
 * null and isRelayed returns false. attach and detach are posted to a Handler, which registers or
 * unregisters state and relay listeners on the controller and a ServiceManager listener. Any state
 * change, relay change, or the binder being added or removed ends in callback.onReady on that
 * Handler's thread. The no-argument Handler binds to the constructing thread's Looper, so the
 * provider must be built on a thread that has one.
 */
package com.taldevo.webphone.app.feature.remote_connect.session;

import android.os.Handler;

import com.taldevo.servicemanager.ServiceManager;
import com.taldevo.webphone.session.NameProvider;
import com.taldevo.webphone.session.SessionFacade;
import com.taldevo.webrtc.WebRtcSessionController;

/**
 * Provider for session.
 */
public class RemoteSessionProvider implements SessionFacade {
    /**
     * Set by attachCallback and cleared by detachCallback; both run on the handler thread, so
     * notifyCallback sees a consistent value there.
     */
    private NameProvider.ReadyListener callback;
    private WebRtcSessionController.StateListener stateListener;
    private WebRtcSessionController.RelayListener connectionListener;
    private ServiceManager.ServiceListener serviceListener;
    private Handler handler;

    /**
     * Constructs a remote session provider.
     */
    public RemoteSessionProvider() {
        // Method references are stored once so the same instances can later be passed to
        // unregisterStateListener and unregisterRelayListener.
        stateListener = this::onStateChanged;
        connectionListener = this::onConnectionChanged;
        serviceListener = new ServiceManager.ServiceListener() {
            private void handleServiceRegistered(Class service) {
                // Matches by class identity, so other services are ignored. Registering here
                // covers an attach that happened before the session service existed, when
                // registerListeners found no binder.
                if (service == RemoteSessionService.SessionBinder.class) {
                    registerListeners();
                    notifyCallback();
                }
            }

            private void handleServiceUnregistered(Class service) {
                // When the binder goes away there is no controller left to unregister from, so
                // only the callback is told, letting it read the now-null state.
                if (service == RemoteSessionService.SessionBinder.class) {
                    notifyCallback();
                }
            }

            @Override
            public void onServiceAdded(Class<?> service) {
                // The listener reads handler only when invoked. Assigning handler after this
                // object is built is therefore fine, because the listener is added only from
                // attachCallback.
                handler.post(() -> handleServiceRegistered(service));
            }

            @Override
            public void onServiceRemoved(Class<?> service) {
                handler.post(() -> handleServiceUnregistered(service));
            }
        };
        handler = new Handler();
    }

    /**
     * get the session api
     *
     * @return the session binder service
     */
    private RemoteSessionService.SessionBinder getSessionApi() {
        return ServiceManager.getInstance().getService(RemoteSessionService.SessionBinder.class);
    }

    /**
     * called when the state changes
     *
     * @param state new state
     */
    private void onStateChanged(WebRtcSessionController.SessionState state) {
        handler.post(this::notifyCallback);
    }

    /**
     * called when the connection changes
     *
     * @param connected is relay connection
     */
    private void onConnectionChanged(boolean connected) {
        handler.post(this::notifyCallback);
    }

    /**
     * attach the given callback
     *
     * @param callback a ready listener callback
     */
    private void attachCallback(NameProvider.ReadyListener callback) {
        // A later attach replaces the stored callback. registerListeners does nothing when the
        // binder is absent; serviceListener then registers once SessionBinder is added.
        this.callback = callback;
        registerListeners();
        ServiceManager.getInstance().addListener(serviceListener);
    }

    /**
     * detach the attached callback if any
     */
    private void detachCallback() {
        // Clearing the callback first means notifications already queued behind this runnable find
        // null and do nothing.
        this.callback = null;
        unregisterListeners();
        ServiceManager.getInstance().removeListener(serviceListener);
    }

    /**
     * Notify the attached callback if exists
     */
    private void notifyCallback() {
        if (this.callback != null) {
            this.callback.onReady();
        }
    }

    /**
     * register listeners to internal session service
     */
    private void registerListeners() {
        // Re-fetched rather than cached, so a binder that was replaced or removed is never used.
        RemoteSessionService.SessionBinder sessionBinder = getSessionApi();
        if (sessionBinder != null) {
            sessionBinder.getWebRtc().registerStateListener(stateListener);
            sessionBinder.getWebRtc().registerRelayListener(connectionListener);
        }
    }

    /**
     * unregister listeners from internal session service
     */
    private void unregisterListeners() {
        RemoteSessionService.SessionBinder sessionBinder = getSessionApi();
        if (sessionBinder != null) {
            sessionBinder.getWebRtc().unregisterStateListener(stateListener);
            sessionBinder.getWebRtc().unregisterRelayListener(connectionListener);
        }
    }

    /**
     * @inheritDoc
     */
    @Override
    public void detach() {
        // Posting keeps attach and detach in call order on one queue, so a detach issued right
        // after attach runs after it.
        handler.post(this::detachCallback);
    }

    /**
     * @inheritDoc
     */
    @Override
    public boolean isRelayed() {
        RemoteSessionService.SessionBinder sessionBinder = getSessionApi();
        // Returns false, not an error, when the session service is not running.
        return sessionBinder != null && sessionBinder.getWebRtc().isRelayConnection();
    }

    @Override
    public String getRoomId() {
        RemoteSessionService.SessionBinder sessionBinder = getSessionApi();
        return sessionBinder != null ? sessionBinder.getWebRtc().getRoomId() : null;
    }

    @Override
    public String getInstanceId() {
        RemoteSessionService.SessionBinder sessionBinder = getSessionApi();
        return sessionBinder != null ? sessionBinder.getWebRtc().getInstanceId() : null;
    }

    public String getNetworkType() {
        RemoteSessionService.SessionBinder sessionBinder = getSessionApi();
        return sessionBinder != null ? sessionBinder.getWebRtc().getNetworkType() : null;
    }

    public String getConnectionType() {
        RemoteSessionService.SessionBinder sessionBinder = getSessionApi();
        return sessionBinder != null ? sessionBinder.getWebRtc().getConnectionType() : null;
    }

    /**
     * @inheritDoc
     */
    @Override
    public void disconnect() {
        // Ends the session without unpairing, the same as disconnectSession(false).
        disconnectSession(false);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void attach(NameProvider.ReadyListener callback) {
        handler.post(() -> attachCallback(callback));
    }

    /**
     * @inheritDoc
     */
    @Override
    public void disconnectSession(boolean unpair) {
        RemoteSessionService.SessionBinder sessionBinder = getSessionApi();
        if (sessionBinder != null) {
            sessionBinder.getWebRtc().endSession(unpair);
        }
    }

    /**
     * @inheritDoc
     */
    @Override
    public String getPeerName() {
        RemoteSessionService.SessionBinder sessionBinder = getSessionApi();
        if (sessionBinder != null) {
            // The peer name reported here is the controller's client id.
            return sessionBinder.getWebRtc().getClientId();
        }
        return null;
    }

    /**
     * @inheritDoc
     */
    @Override
    public WebRtcSessionController.SessionState getState() {
        RemoteSessionService.SessionBinder sessionBinder = getSessionApi();
        return sessionBinder != null ? sessionBinder.getWebRtc().getState() : null;
    }

    /**
     * @inheritDoc
     */
    @Override
    public <T> T getService(Class<T> serviceClass) {
        RemoteSessionService.SessionBinder sessionBinder = getSessionApi();
        // Only a CONNECTED session hands out services. While connecting, disconnected or with no
        // binder, callers get null and must handle it.
        if (sessionBinder != null && sessionBinder.getWebRtc() != null && sessionBinder.getWebRtc().getState() == WebRtcSessionController.SessionState.CONNECTED) {
            return sessionBinder.getSessionService().getService(serviceClass);
        }
        return null;
    }
}
