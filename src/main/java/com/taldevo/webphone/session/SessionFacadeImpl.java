/*
 * Gives callers access to the session controller that the WebRTCSessionService publishes through
 * ServiceManager, looking up the SessionBinder again on every call. attach registers a
 * ReadyListener and listens for the binder being added or removed. The listener is then called
 * whenever the controller's state or relay status changes, or the binder comes or goes. The
 * callback never receives data; it is expected to read the current state through the getters,
 * which return null or false while no binder is registered. All listener bookkeeping and callback
 * delivery run on the thread that constructed this object.
 */
package com.taldevo.webphone.session;

import android.os.Handler;

import com.taldevo.servicemanager.ServiceManager;
import com.taldevo.webrtc.WebRtcSessionController;

public class SessionFacadeImpl implements SessionFacade {
    /**
     * Both listeners are kept in fields so that unregisterListeners passes the controller the same
     * objects that registerListeners added.
     */
    private WebRtcSessionController.StateListener stateChangeListener = this::onStateChanged;
    private WebRtcSessionController.RelayListener relayListener = this::onRelayChanged;
    /**
     * new Handler() binds to the constructing thread's Looper, so construction must happen on a
     * thread that has one. Every callback and registration change is posted here.
     */
    private Handler handler;

    /**
     * Read and written only inside runnables posted to handler, so attach, detach and
     * notifications are serialized on one thread.
     */
    private NameProvider.ReadyListener callback;

    /**
     * Reacts only to the SessionBinder class. When the binder is added, the controller's listeners
     * are registered and the callback fires so the client reads the new state. When it is removed,
     * only the callback fires, and getState then returns null.
     */
    private ServiceManager.ServiceListener serviceManagerListener = new ServiceManager.ServiceListener() {
        @Override
        public void onServiceAdded(Class<?> aClass) {
            handler.post(() -> handleServiceAdded(aClass));
        }

        private void handleServiceAdded(Class<?> aClass) {
            if (aClass == WebRTCSessionService.SessionBinder.class) {
                registerListeners();
                notifyCallback();
            }
        }

        @Override
        public void onServiceRemoved(Class<?> aClass) {
            handler.post(() -> handleServiceRemoved(aClass));
        }

        private void handleServiceRemoved(Class<?> aClass) {
            if (aClass == WebRTCSessionService.SessionBinder.class) {
                notifyCallback();
            }
        }
    };

    /**
     * Returns null while no WebRTCSessionService is registered, which is why every accessor below
     * checks for null.
     */
    private WebRTCSessionService.SessionBinder getSessionBinder() {
        return ServiceManager.getInstance().get(WebRTCSessionService.SessionBinder.class);
    }

    public SessionFacadeImpl() {
        this.handler = new Handler();
    }

    /**
     * The state argument is ignored; the callback is expected to read getState itself.
     */
    private void onStateChanged(WebRtcSessionController.SessionState state) {
        handler.post(this::notifyCallback);
    }

    /**
     * Relay changes use the same notification; the new value can be read through isRelayed.
     */
    private void onRelayChanged(boolean isRelayed) {
        handler.post(this::notifyCallback);
    }

    /**
     * Registers with a binder that already exists, then listens for later binder registrations so
     * a service created after attach is also picked up.
     */
    private void register(NameProvider.ReadyListener readyListener) {
        callback = readyListener;
        registerListeners();
        ServiceManager.getInstance().addListener(serviceManagerListener);
    }

    /**
     * Clearing callback first means that any notification already queued on the handler after this
     * point does nothing.
     */
    private void unregister() {
        callback = null;
        unregisterListeners();
        ServiceManager.getInstance().removeListener(serviceManagerListener);
    }

    private void notifyCallback() {
        if (callback != null) {
            callback.onReady();
        }
    }

    private void registerListeners() {
        WebRTCSessionService.SessionBinder sessionBinder = getSessionBinder();
        if (sessionBinder != null) {
            sessionBinder.getSessionController().registerStateListener(stateChangeListener);
            sessionBinder.getSessionController().registerRelayListener(relayListener);
        }
    }

    private void unregisterListeners() {
        WebRTCSessionService.SessionBinder sessionBinder = getSessionBinder();
        if (sessionBinder != null) {
            sessionBinder.getSessionController().unregisterStateListener(stateChangeListener);
            sessionBinder.getSessionController().unregisterRelayListener(relayListener);
        }
    }

    /**
     * Asynchronous: the listener is only active once the posted register has run on the handler
     * thread.
     */
    @Override
    public void attach(NameProvider.ReadyListener readyListener) {
        handler.post(() -> register(readyListener));
    }

    @Override
    public void detach() {
        handler.post(this::unregister);
    }

    /**
     * Reports false when no session service is registered.
     */
    @Override
    public boolean isRelayed() {
        WebRTCSessionService.SessionBinder sessionBinder = getSessionBinder();
        return sessionBinder != null && sessionBinder.getSessionController().isRelayConnection();
    }

    @Override
    public String getRoomId() {
        WebRTCSessionService.SessionBinder sessionBinder = getSessionBinder();
        return sessionBinder != null ? sessionBinder.getSessionController().getRoomId() : null;
    }

    @Override
    public String getInstanceId() {
        WebRTCSessionService.SessionBinder sessionBinder = getSessionBinder();
        return sessionBinder != null ? sessionBinder.getSessionController().getInstanceId() : null;
    }

    /**
     * Ends the session with the flag false.
     */
    @Override
    public void disconnect() {
        disconnectSession(false);
    }

    /**
     * Does nothing while no session service is registered.
     */
    @Override
    public void disconnectSession(boolean removePeer) {
        WebRTCSessionService.SessionBinder sessionBinder = getSessionBinder();
        if (sessionBinder != null) {
            sessionBinder.getSessionController().endSession(removePeer);
        }
    }

    /**
     * The peer name is the controller's client id, or null without a binder.
     */
    @Override
    public String getPeerName() {
        WebRTCSessionService.SessionBinder sessionBinder = getSessionBinder();
        if (sessionBinder != null) {
            return sessionBinder.getSessionController().getClientId();
        }
        return null;
    }

    @Override
    public WebRtcSessionController.SessionState getState() {
        WebRTCSessionService.SessionBinder sessionBinder = getSessionBinder();
        return sessionBinder != null ? sessionBinder.getSessionController().getState() : null;
    }

    /**
     * Remote services are exposed only in CONNECTED state. For example, during CONNECTING, or with
     * no binder, this returns null without asking the RpcSessionManager.
     */
    @Override
    public <T> T getService(Class<T> aClass) {
        WebRTCSessionService.SessionBinder sessionBinder = getSessionBinder();
        if (sessionBinder == null
                || sessionBinder.getSessionController() == null
                || sessionBinder.getSessionController().getState() != WebRtcSessionController.SessionState.CONNECTED) {
            return null;
        }

        return sessionBinder.getRpcSessionManager().getService(aClass);
    }
}
