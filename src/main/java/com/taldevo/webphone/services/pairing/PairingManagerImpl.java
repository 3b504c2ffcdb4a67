/*
 * Tracks whether this device is still paired and reports the result to registered listeners as a
 * boolean. It is a lazily created singleton that listens to a session facade. A connected session
 * with a peer name stores that name as the token and reports paired, while a disconnected session
 * triggers checkPairing. checkPairing either asks the backend to verify the device, when
 * multi-account is enabled, or fetches the trusted-client list. On a negative answer it runs the
 * unpair task and reports unpaired. While the first-pairing flag is set, checks are skipped.
 */
package com.taldevo.webphone.services.pairing;

import android.content.Context;
import android.text.TextUtils;

import com.taldevo.log.Logger;
import com.taldevo.signal.SignalException;
import com.taldevo.signal.model.DeviceVerificationResponse;
import com.taldevo.signal.model.QueryTrustedClientsResponse;
import com.taldevo.signal.model.TrustedClient;
import com.taldevo.webphone.AppPreferences;
import com.taldevo.webphone.WebPhoneApplication;
import com.taldevo.webphone.applicationFeatures.FeatureFlagsAccessor;
import com.taldevo.webphone.backend.SignalApi;
import com.taldevo.webphone.reporting.ReportingManager;
import com.taldevo.webphone.session.Executable;
import com.taldevo.webphone.session.NameProvider;
import com.taldevo.webphone.session.SessionFacadeImpl;
import com.taldevo.webphone.setup.SetupCallback;
import com.taldevo.webrtc.WebRtcSessionController;

import java.util.List;
import java.util.Map;
import java.util.Vector;

public class PairingManagerImpl implements PairingManager {

    /**
     * Public and mutable; getInstance creates it once and returns the same object afterwards.
     */
    public static PairingManagerImpl INSTANCE;
    private static final String TAG = "e";
    private SessionFacadeImpl sessionLifeCycle;
    private Vector<PairingStateListener> listeners;
    private DefaultPairingStore pairConfig;
    /**
     * While true, checkPairing returns immediately without reporting anything to listeners.
     */
    private boolean firstPairing;
    /**
     * Runs whenever a check finds the device not verified or no longer among the trusted clients.
     */
    private final Executable unpairTask;

    private NameProvider.ReadyListener sessionListener = () -> onSessionStateChanged();

    /**
     * Private so instances come only from getInstance; the session listener is attached as soon as
     * the facade exists.
     */
    private PairingManagerImpl(DefaultPairingStore pairingStore, Executable unpairTask) {
        pairConfig = pairingStore;
        this.unpairTask = unpairTask;
        sessionLifeCycle = new SessionFacadeImpl();
        registerSessionListener();
    }

    /**
     * Arguments are used only on the first call; later calls return the existing instance and
     * ignore what they pass. The null check is repeated inside the lock so two threads racing on
     * the first call do not both construct one.
     */
    public static PairingManagerImpl getInstance(DefaultPairingStore configStore, Executable unpairTask) {
        if (INSTANCE == null) {
            synchronized (PairingManagerImpl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PairingManagerImpl(configStore, unpairTask);
                }
            }
        }
        return INSTANCE;
    }

    private void onSessionStateChanged() {
        Context context = WebPhoneApplication.Companion.getInstance().getApplicationContext();
        if (context == null) {
            return;
        }
        if (sessionLifeCycle.getState() == WebRtcSessionController.SessionState.CONNECTED) {
            Logger.debug(TAG, "mSessionLifeCycle connected listener id " + sessionLifeCycle.getPeerName());
            // A connected session without a peer name leaves the stored token and the listeners
            // untouched.
            if (sessionLifeCycle.getPeerName() != null) {
                pairConfig.setToken(sessionLifeCycle.getPeerName());
                notifyListeners(true);
            }
        } else if (sessionLifeCycle.getState() == WebRtcSessionController.SessionState.DISCONNECTED) {
            // A disconnect does not report unpaired by itself; it asks the backend whether the
            // pairing still holds.
            checkPairing();
        }
    }

    private void registerSessionListener() {
        sessionLifeCycle.attach(sessionListener);
    }

    @Override
    public void setFirstPairFlag(boolean pair) {
        firstPairing = pair;
    }

    @Override
    public void checkPairing() {
        Context context = WebPhoneApplication.Companion.getInstance().getApplicationContext();
        // Checked before any backend call, so no request is sent while the flag is set.
        if (firstPairing) {
            return;
        }
        if (pairConfig.isPaired()) {
            // Multi-account builds verify this device directly; others fetch the trusted-client
            // list and look for this device's identifier in it.
            if (FeatureFlagsAccessor.get(context).isMultiAccountEnabled()) {
                SignalApi.verifyDevice(context, new SetupCallback<DeviceVerificationResponse>() {
                    @Override
                    public void onFailure(SignalException exception, int errorCode, Map<String, List<String>> headers) {
                        Logger.debug(TAG, "failed to verify device " + exception.getMessage());
                    }

                    @Override
                    public void onSuccess(DeviceVerificationResponse response, int statusCode, Map<String, List<String>> headers) {
                        // A null response or a failed request leaves listeners unnotified, so
                        // state is reported only on a definite answer.
                        if (response != null) {
                            if (!response.isVerified()) {
                                // On a negative verification the stored push tokens and device
                                // name are also cleared and reporting is reset, which the
                                // trusted-client path does not do.
                                unpairTask.execute();
                                AppPreferences.setFcmToken(context, null);
                                AppPreferences.setPushyToken(context, null);
                                AppPreferences.setDeviceName(context, null);
                                ReportingManager.Companion.reset(context);
                                notifyListeners(false);
                            } else {
                                notifyListeners(true);
                            }
                        }
                    }
                });
            } else {
                SignalApi.getTrustedClients(context, new SetupCallback<QueryTrustedClientsResponse>() {
                    @Override
                    public void onFailure(SignalException e, int i, Map<String, List<String>> map) {
                        Logger.debug(TAG, "failed to query trusted clients " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(QueryTrustedClientsResponse response, int i, Map<String, List<String>> map) {
                        if (response != null && response.getClients() != null) {
                            // An empty client list means no device is trusted, so this one is
                            // unpaired without searching.
                            if (response.getClients().isEmpty()) {
                                unpairTask.execute();
                                notifyListeners(false);
                                return;
                            }
                            boolean isRegistered = false;
                            String deviceId = pairConfig.getDeviceId();
                            for (TrustedClient client : response.getClients()) {
                                // Clients with an empty device identifier are skipped, and the
                                // first match ends the search; with a null stored identifier no
                                // client can match.
                                if (!TextUtils.isEmpty(client.getDeviceId())) {
                                    if (client.getDeviceId().equals(deviceId)) {
                                        isRegistered = true;
                                        break;
                                    }
                                }
                            }

                            if (!isRegistered) {
                                unpairTask.execute();
                                notifyListeners(false);
                                return;
                            }
                            notifyListeners(true);
                            firstPairing = false;
                        }
                    }
                });
            }
        } else {
            // When the store reports no pairing, listeners learn it at once without a backend
            // call.
            notifyListeners(false);
        }
    }

    @Override
    public void notifyListeners(boolean isPaired) {
        // The list is created lazily by addListener, so notifications sent before any registration
        // are only logged and dropped.
        if (listeners == null) {
            Logger.debug(TAG, "updateListeners canceled");
            return;
        }
        Logger.debug(TAG, "updateListeners isPaired: " + isPaired);
        // Iterating over a copy lets a listener add or remove listeners from inside its callback
        // without disturbing this loop.
        Vector<PairingStateListener> copy = new Vector<>(listeners);
        for (PairingStateListener listener : copy) {
            listener.onPairingStateChanged(isPaired);
        }
    }

    @Override
    public void removeListener(PairingStateListener listener) {
        if (listeners != null) {
            Logger.debug(TAG, "removeListener " + listener);
            listeners.remove(listener);
        }
    }

    @Override
    public void addListener(PairingStateListener listener) {
        if (listeners == null) {
            listeners = new Vector<>();
        }
        // Registering the same listener twice has no effect, so each listener is called once per
        // notification.
        if (!listeners.contains(listener)) {
            Logger.debug(TAG, "addListener " + listener);
            listeners.add(listener);
        }
    }
}
