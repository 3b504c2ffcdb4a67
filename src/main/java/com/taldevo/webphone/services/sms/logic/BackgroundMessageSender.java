/*
 * Gate between a received message and the work that pushes it. The message is passed to the stored
 * callback only when the user is authorized, the session is not connected, SMS pushes are not
 * muted and the device is paired.
 */
package com.taldevo.webphone.services.sms.logic;

import android.content.Context;

import com.taldevo.log.Logger;
import com.taldevo.webphone.applicationServices.ResultCallback;
import com.taldevo.webphone.backend.auth.AuthStateManager;
import com.taldevo.webphone.services.pairing.PairingDataStore;
import com.taldevo.webphone.session.SessionFacade;
import com.taldevo.webrtc.WebRtcSessionController;

public class BackgroundMessageSender<T> {
    private static final String TAG = "BackgroundMessage";
    private SessionFacade lifeCycle;
    private ResultCallback<T> jobQueue;
    private MuteStore mutePreference;
    private final PairingDataStore pairConfig;

    public BackgroundMessageSender(SessionFacade lifeCycle,
                                   ResultCallback<T> jobQueue,
                                   MuteStore mutePreference,
                                   PairingDataStore pairConfig) {
        this.lifeCycle = lifeCycle;
        this.jobQueue = jobQueue;
        this.mutePreference = mutePreference;
        this.pairConfig = pairConfig;
    }

    public void send(Context context, T message) {
        Logger.info(TAG, "send");

        // All four checks must pass. If any fails, the message is dropped with no retry and
        // nothing but the send log line, so no background push goes out while the session state is
        // CONNECTED.
        if (AuthStateManager.getInstance(context).getCurrentState().isAuthorized()
                && lifeCycle.getState() != WebRtcSessionController.SessionState.CONNECTED
                && !mutePreference.isMuted()
                && pairConfig.isPaired()) {
            jobQueue.onResult(message);
            Logger.info(TAG, "job sent");
        }
    }
}
