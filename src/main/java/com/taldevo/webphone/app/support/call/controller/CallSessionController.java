package com.taldevo.webphone.app.support.call.controller;

import android.graphics.Point;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldevo.log.Logger;
import com.taldevo.webphone.app.support.analytics.AnalyticsListener;
import com.taldevo.webphone.app.support.call.CallControllerFactory;
import com.taldevo.webphone.app.support.call.SupportCallContracts;
import com.taldevo.webphone.app.support.call.SupportCallManager;
import com.taldevo.webphone.app.support.call.SupportCallSession;
import com.taldevo.webphone.app.support.connect.ConnectionDeviceFactory;
import com.taldevo.webrtc.RoomConnection;
import com.taldevo.webrtc.WebRtcSessionController;
import com.taldevo.webrtc.controller.SessionSettingsFactory;
import com.taldevo.webrtc.model.SessionSettings;

import mirroring.MirroringApi;

import org.webrtc.SurfaceViewRenderer;

/**
 * Drives one WebRTC support session for the service. It owns the SupportCallSession from connect
 * until the DISCONNECTED state arrives.
 */
public class CallSessionController implements SupportCallContracts.SupportCallView {

    private static final String TAG = "CallSessionController";
    /**
     * Passed as the timeout argument to startMirroring.
     */
    private static final int CALLBACK_TIMEOUT = 60;
    private WebRtcSessionController webRtcSessionController;
    private RoomConnection webRtcSessionListener;
    private SupportCallSession supportCall;
    private SupportCallSession.PointerGestureListener pointerAction;
    private ConnectionDeviceFactory connectionTroubleshoot;
    private AnalyticsListener callAnalytics;
    private SupportCallManager videoCallProvider;
    private SupportCallContracts.SupportEventsListener callSessionView;
    private MirroringApi mirroringProvider;
    private CallControllerFactory signalingControllerFactory;
    private Point displaySize;

    public CallSessionController(
            @NonNull WebRtcSessionController webRtcSessionController,
            @NonNull RoomConnection webRtcSessionListener,
            @NonNull SupportCallManager videoCallProvider,
            @NonNull CallControllerFactory signalingControllerFactory,
            @NonNull ConnectionDeviceFactory connectionTroubleshoot,
            @NonNull MirroringApi mirroringProvider,
            @NonNull AnalyticsListener callAnalytics,
            @NonNull Point displaySize
    ) {
        this.webRtcSessionController = webRtcSessionController;
        this.webRtcSessionListener = webRtcSessionListener;
        this.videoCallProvider = videoCallProvider;
        this.signalingControllerFactory = signalingControllerFactory;
        this.connectionTroubleshoot = connectionTroubleshoot;
        this.mirroringProvider = mirroringProvider;
        this.callAnalytics = callAnalytics;
        this.displaySize = displaySize;
    }

    private boolean isCallInactive() {
        return supportCall == null || !supportCall.isActive();
    }

    /**
     * The state listener registered in attachView calls this. Only DISCONNECTED triggers teardown;
     * every other state is passed on to the view.
     */
    private void handleRtcSessionStateChange(WebRtcSessionController.SessionState sessionState) {
        Logger.debug(TAG, "handleRtcSessionStateChange: state=" + sessionState);

        switch (sessionState) {
            case DISCONNECTED:
                mirroringProvider.stopMirroring(null);
                // The session's controller and listener are detached before the reference is
                // dropped. This stops callbacks from the old session reaching this controller.
                supportCall.setSessionController(null);
                supportCall.setSupportEventsListener(null);
                supportCall = null;
                videoCallProvider.release();
                callSessionView.removeWindows();
                callSessionView.onSessionEnded();
                break;
            default:
                callSessionView.onStateChanged(sessionState);
        }
    }

    @Override
    public void stopMirroring() {
        callAnalytics.onStopMirroring();
        mirroringProvider.stopMirroring(this::onSessionCallback);
    }

    @Override
    public void disconnect() {
        // Teardown is not done here. It happens when the DISCONNECTED state reaches
        // handleRtcSessionStateChange.
        webRtcSessionController.stopSession(CallSessionController::logStopError);
    }

    @Override
    public void detachView() {
        callSessionView = null;
        // With no state listener registered, a later DISCONNECTED does not run the teardown in
        // handleRtcSessionStateChange.
        webRtcSessionController.registerStateListener(null);
    }

    @Override
    public void returnToCall() {
        callAnalytics.onExpandRemoteOverlay();
        callSessionView.hideVideoView();
        callSessionView.launchCallScreen();
    }

    /**
     * Requires setPointerAction to have been called first, because pointerAction is dereferenced
     * below. Nothing is done when the size is unchanged: rotating from 1080 x 2340 to 2340 x 1080
     * updates the limits, but a second identical event does not.
     */
    @Override
    public void onDisplayChanged() {
        Point display = callSessionView.getDisplaySize();
        if (displaySize.equals(display)) {
            return;
        }

        displaySize = display;
        Logger.debug(TAG, "display changed: " + displaySize.x + " x " + displaySize.y);

        webRtcSessionController.setVideoLimits(displaySize.x, displaySize.y, 30);
        pointerAction.setDisplaySize(displaySize);
    }

    @Override
    public void attachRemoteRenderer(@NonNull SurfaceViewRenderer remoteSink) {
        // Requires an active session, because supportCall is not null-checked. No reset callback
        // is needed for the overlay renderer.
        supportCall.setRemoteVideo(remoteSink, CallSessionController::noop);
    }

    @Override
    public void onForeground() {
        if (isCallInactive()) {
            return;
        }
        callSessionView.hideVideoView();
    }

    @Override
    public void connect(
            @NonNull String cookies,
            @NonNull String roomId,
            @Nullable String instanceId
    ) {
        // Troubleshooting starts before the session exists, using the same cookies and room id.
        connectionTroubleshoot.startTroubleshooting(new ConnectionDeviceFactory.SessionParams(cookies, roomId));

        // Each connect creates a new session. Its media provider must exist before startSession
        // receives it.
        supportCall = videoCallProvider.createSession();

        SessionSettings sessionSettings = SessionSettingsFactory.createDefault();
        webRtcSessionController.startSession(roomId, instanceId,
                signalingControllerFactory.withCookies(cookies),
                webRtcSessionListener,
                sessionSettings,
                CallSessionController::logStartError,
                supportCall.getEglBase());

        // The session is linked to the controller only after startSession has been issued.
        supportCall.setSessionController(webRtcSessionController);
        supportCall.setSupportEventsListener(new SupportCallSession.SupportCallListener() {
            @Override
            public void onGestureStart() {
                pointerAction.startGesture();
            }

            @Override
            public void onGestureEnd() {
                pointerAction.endGesture();
            }

            @Override
            public void onPointerDown(double x, double y) {
                // Coordinates are normalized to the view. The strict bounds drop the edges and
                // anything outside: (0.5, 0.25) is forwarded, while (1.0, 0.3) and (0, 0.5) are
                // dropped.
                if (x > 0 && y > 0 && x < 1 && y < 1) {
                    pointerAction.pointerDown(x, y);
                }
            }

            @Override
            public void onPointerMove(double x, double y) {
                if (x > 0 && y > 0 && x < 1 && y < 1) {
                    pointerAction.pointerMove(x, y);
                }
            }

            @Override
            public void onPointerUp(double x, double y) {
                if (x > 0 && y > 0 && x < 1 && y < 1) {
                    pointerAction.pointerUp(x, y);
                }
            }

            @Override
            public void onMirroringRequested(boolean isTutorial) {
                // One request type acts as a toggle: it stops mirroring when mirroring is active
                // and starts it otherwise.
                if (mirroringProvider.isMirroring()) {
                    CallSessionController.this.stopMirroring();
                } else {
                    // Uses the display size current at request time, which onDisplayChanged keeps
                    // up to date.
                    mirroringProvider.startMirroring(displaySize.x, displaySize.y, CALLBACK_TIMEOUT, this::onResult);
                }
            }

            @Override
            public void onOpenUrl(@NonNull String url) {
            }

            @Override
            public void onMessage(@NonNull String text) {
                callSessionView.showMessage(text);
            }

            @Override
            public void onVideoEmoji(@NonNull String url) {
                callSessionView.showVideoEmoji(url);
            }

            @Override
            public void onEmoji(@NonNull String emoji) {
                callSessionView.showEmoji(emoji);
            }

            // The control view is shown only when mirroring succeeds. On failure only analytics is
            // told, and error is not used.
            private void onResult(boolean isSuccess, String error) {
                if (isSuccess) {
                    callAnalytics.onAcceptMirroring();
                    callSessionView.showControlView();
                } else {
                    callAnalytics.onRejectMirroring();
                }
            }
        });
    }

    @Override
    public void setPointerAction(@NonNull SupportCallSession.PointerGestureListener action) {
        pointerAction = action;
        // Pushes the current size at once so pointer mapping is correct before any display change
        // event arrives.
        pointerAction.setDisplaySize(displaySize);
    }

    @Override
    public void attachView(@NonNull SupportCallContracts.SupportEventsListener callSessionView) {
        this.callSessionView = callSessionView;

        // Register for listening in WebRtc state changes.
        webRtcSessionController.registerStateListener(this::handleRtcSessionStateChange);
        webRtcSessionController.setAudioEnabled(true);
    }

    @Override
    public void onBackground() {
        if (isCallInactive()) {
            return;
        }
        callSessionView.showVideoView();
    }

    private static void noop() {
    }

    private static void logStartError(WebRtcSessionController.SessionResult error) {
        Logger.debug(TAG, "startSession callback error:" + error);
    }

    private static void logStopError(WebRtcSessionController.SessionResult error) {
        Logger.debug(TAG, "stopSession callback error:" + error);
    }

    /**
     * Runs on both success and failure, so the control view is hidden and any open gesture is
     * ended either way.
     */
    private void onSessionCallback(boolean isSuccess, String error) {
        callSessionView.hideControlView();
        pointerAction.endGesture();
    }
}
