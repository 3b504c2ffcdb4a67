/*
 * Runs one WebRTC call at a time by pairing a signaling client (AppRtcClient) with a
 * PeerConnectionClient and moving a SessionState from READY through CONNECTING and CONNECTED to
 * DISCONNECTED. Most public entry points and callbacks from both clients post their work to a
 * Handler built on the given looper, so session fields change on that thread, while getState reads
 * an AtomicReference from any thread. A call needs startSession first, which builds both clients,
 * then startCallAsync, which connects signaling and arms a 30 second formation timer. Room info
 * then sets CONNECTED and hands the peer to the RoomConnection, after which offers, answers and
 * ICE candidates are relayed between the two clients. Signaling callbacks from a client other than
 * the current one are ignored, and session endings run through closeSession into tearDownSession.
 */
package com.taldevo.webrtc;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.commands.CommandSink;
import app.commands.ControlListener;

import com.taldevo.log.Logger;
import com.taldevo.utils.StringUtils;
import com.taldevo.webrtc.apprtc.AppRtcClient;
import com.taldevo.webrtc.apprtc.PeerConnectionClient;
import com.taldevo.webrtc.camera.CameraController;
import com.taldevo.webrtc.controller.ScreenCaptureFactory;
import com.taldevo.webrtc.controller.SignalingControllerFactory;
import com.taldevo.webrtc.model.SessionSettings;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RendererCommon;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoSink;

import kotlin.jvm.functions.Function1;

/**
 * Bridges the signaling client and the peer connection client of a WebRTC session.
 * Most work is posted to the handler of the given looper.
 */
public class WebRtcSessionController implements
        AppRtcClient.AppRtcClientEvents, PeerConnectionClient.PeerConnectionListener {
    private static final String logTag = "l0";
    /**
     * 30 * 1000 = 30000 ms between connectToRoomInternal and the formation check; if ICE has not
     * connected by then, the session is closed.
     */
    private static final int SESSION_TIMEOUT_MS = 30 * 1000;
    /**
     * 1000 ms, passed to enableStatsEvents once the call is connected.
     */
    private static final int SHORT_DELAY_MS = 1000;
    /**
     * Track keys on the peer connection: VIDEO_CONFERENCE_TYPE for the camera track,
     * SCREEN_SHARE_TYPE for the screen capture track used by mirroring and video limits.
     */
    public static final String VIDEO_CONFERENCE_TYPE = "VideoConference";
    public static final String SCREEN_SHARE_TYPE = "Screenshare";

    /**
     * Handed to RoomConnection.updateSettings at teardown. NewSession is used when a new invite
     * replaces the current session, Unpair or UserRequested by stopSessionInternal, Error by
     * handleConnectionError, and Disconnected by hang-up, ICE loss, an early client leave and the
     * formation timeout.
     */
    public enum DisconnectReason {
        UserRequested, NewSession, Error, Disconnected, BackgroundDisconnect, Unpair
    }

    /**
     * CONNECTED is set when room info arrives, before ICE connects, so it marks a joined room
     * rather than flowing media; the iceConnected field tracks the media side.
     */
    public enum SessionState {
        READY, CONNECTING, CONNECTED, DISCONNECTING, DISCONNECTED
    }

    /**
     * Reported to StatusCallback; for the rejection cases the constant's name() is also sent to
     * ControlListener.select, so renaming a constant changes that string.
     */
    public enum SessionResult {
        Ok,
        AlreadyConnectedWithThisInstanceId,
        IncorrectRoomId,
        AlreadyConnectedWithThisRoomId
    }

    @FunctionalInterface
    public interface StateListener {
        void onStateChanged(SessionState state);
    }

    @FunctionalInterface
    public interface VoidCallback {
        void run();
    }

    @FunctionalInterface
    public interface RelayListener {
        void onRelayChanged(boolean isRelay);
    }

    /**
     * Set by handleIceConnected and cleared by ICE loss and createSession; the formation timeout,
     * stats handling and the early client-left path all depend on it.
     */
    private boolean iceConnected;
    /**
     * Sampled from sessionHandler.isConnected() when the session is created; when true, starting
     * or stopping mirroring also disconnects the signaling client.
     */
    private boolean screenShareActive;
    /**
     * Latch so only the first error tears the session down; only createSession clears it.
     */
    private boolean connectionError;
    /**
     * Last relay reading, kept so relay listeners hear only changes.
     */
    private boolean isRelay;
    private String networkType;
    private String connectionType;
    /**
     * Null before the first session and after teardown; isCurrentClient compares callbacks against
     * it by identity.
     */
    private @Nullable AppRtcClient appRtcClient;
    private RoomConnection sessionHandler;
    /**
     * Cleared in createSession and set when the room is joined; its initiator flag decides offer
     * versus answer, and while it is null no local description is sent.
     */
    private @Nullable AppRtcClient.AppRtcRoomInfo roomConnectionInfo;
    private AppRtcClient.AppRtcConnectParams connectionParams;
    private PeerConnectionClient peerConnection = null;
    private SessionSettings sessionSettings;
    private ControlListener callEventListener;
    private CommandSink statusListener;
    /**
     * Set in connectToRoomInternal; every logged delay is measured from it.
     */
    private long callStartTime = 0;
    /**
     * roomId and instanceId are the values startSessionInternal compares a new request against.
     */
    private @Nullable String roomId;
    private @Nullable String instanceId;
    private VoidCallback terminationCallback;
    private ScreenCaptureFactory videoSourceFactory;
    private CameraController cameraManager;
    /**
     * Joined on each createSession and on each request it reports as blocked; its canJoin and
     * isBlocked answers decide whether a new start replaces the current session.
     */
    private final RoomJoiner instanceIdTracker;

    private Handler handler;
    private Context context;
    /**
     * Atomic so getState can be read from any thread while the handler thread writes it.
     */
    private AtomicReference<SessionState> state;
    /**
     * HashSets, so registering the same listener twice has no effect; they are only changed by
     * posted tasks.
     */
    private HashSet<StateListener> stateListeners;
    private HashSet<RelayListener> relayListeners;
    private AudioManager audioManager;

    /**
     * Builds the Handler from the given looper. The READY set at the end reaches no listener,
     * because none can be registered before the constructor returns.
     */
    public WebRtcSessionController(
            Context context,
            ControlListener callEventListener,
            CommandSink statusListener,
            VoidCallback terminationCallback, Looper looper) {
        this.context = context;
        this.callEventListener = callEventListener;
        this.statusListener = statusListener;
        handler = new Handler(looper);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        stateListeners = new HashSet<>();
        relayListeners = new HashSet<>();
        state = new AtomicReference<>();
        videoSourceFactory = new ScreenCaptureFactory();
        cameraManager = CameraController.Companion.getInstance(this.context);
        this.terminationCallback = terminationCallback;

        instanceIdTracker = new IncomingConnectionValidator();
        setState(SessionState.READY);
    }

    /**
     * Ignored unless CONNECTED; on the handler thread CONNECTED is only set while peerConnection
     * is non-null, which keeps the call below from hitting a torn-down peer.
     */
    private void updatePeerSize(int width, int height) {
        if (state.get() != WebRtcSessionController.SessionState.CONNECTED) {
            return;
        }
        peerConnection.setVideoSize(width, height);
    }

    /**
     * Without a client (no startSession yet, or after teardown) this logs and returns before the
     * timer is armed. The timer is started before connect so the 30000 ms window covers the whole
     * signaling exchange.
     */
    private void connectToRoomInternal() {
        if (appRtcClient == null) {
            Logger.error(logTag, "AppRTC client is not allocated for a call.");
            return;
        }
        callStartTime = System.currentTimeMillis();

        startSessionTimer();

        appRtcClient.connect(connectionParams);
    }

    private void disconnectRoomClient() {
        if (appRtcClient != null) {
            appRtcClient.disconnect();
        }
    }

    /**
     * Answers false when not CONNECTED. Otherwise it adds a screen capture track built from the
     * Intent data with the given width, height and fps, reports true, and, when screenShareActive,
     * posts a signaling disconnect that runs after this task finishes.
     */
    private void startMirroringInternal(ResultCallback callback, Intent data, int width, int height, int fps) {
        Logger.debug(logTag, "startMirroring");
        if (state.get() != SessionState.CONNECTED) {
            Logger.debug(logTag, "startMirroring mirroring permission request returned while not connection.");
            callback.onResult(false, "request returned while not connected.");
            return;
        }

        Logger.debug(logTag, "startMirroring adding video track to peer connection");
        PeerConnectionClient.CaptureFormat captureFormat = new PeerConnectionClient.CaptureFormat(width, height, fps);
        peerConnection.addVideoTrack(SCREEN_SHARE_TYPE, videoSourceFactory.createScreenCapturer(data), null, captureFormat);
        callback.onResult(true, "");

        if (screenShareActive) {
            handler.post(this::disconnectRoomClient);
        }
    }

    /**
     * Plain forward; startSession posts this so the session logic runs on the handler thread.
     */
    private void dispatchStartSession(
            String roomId,
            String instanceId,
            SignalingControllerFactory signalingControllerFactory,
            RoomConnection sessionHandler,
            SessionSettings sessionSettings,
            StatusCallback statusCallback, EglBase eglBase) {
        startSessionInternal(roomId, instanceId, signalingControllerFactory, sessionHandler, sessionSettings, statusCallback, eglBase);
    }

    /**
     * client is the peer that was current when the timer started. If the session was replaced or
     * torn down since, peerConnection differs and nothing happens; if ICE connected in time,
     * nothing happens either.
     */
    private void onFormationTimeout(PeerConnectionClient client) {
        if (peerConnection != client) {
            return;
        }

        if (iceConnected) {
            return;
        }
        Logger.warn(logTag, "WebRTC formation timeout, tearing down session.");
        closeSession(DisconnectReason.Disconnected);
        setState(SessionState.DISCONNECTED);
    }

    private void leaveRoomClient() {
        if (appRtcClient != null) {
            appRtcClient.disconnect();
        }
    }

    /**
     * Removes the screen capture track when CONNECTED; the posted signaling disconnect runs only
     * after the callback below has reported true, because post defers it to a later handler turn.
     */
    private void stopMirroringInternal(ResultCallback callback) {
        Logger.debug(logTag, "stopMirroring");
        if (state.get() != WebRtcSessionController.SessionState.CONNECTED) {
            callback.onResult(false, "request while not connected.");
            Logger.debug(logTag, "stopMirroring requested mirroring while not connected.");
            return;
        }

        Logger.debug(logTag, "stopMirroring removing video track.");
        peerConnection.removeVideoTrack(SCREEN_SHARE_TYPE);

        if (screenShareActive) {
            handler.post(this::leaveRoomClient);
        }
        callback.onResult(true, "");
    }

    /**
     * Reports Ok in every case, including when stopSessionInternal returned early because the
     * state was READY or DISCONNECTED.
     */
    private void stopSessionAndNotify(boolean unpair, StatusCallback statusCallback) {
        stopSessionInternal(unpair);
        statusCallback.onComplete(SessionResult.Ok);
    }

    /**
     * Used as the StatusCallback for endSession, whose result nobody else waits on.
     */
    private static void logStopResult(SessionResult sessionResult) {
        if (sessionResult != SessionResult.Ok) {
            Logger.warn(logTag, "Stop session returned: " + sessionResult);
        }
    }

    private void removeStateListener(StateListener stateListener) {
        stateListeners.remove(stateListener);
    }

    private void removeRelayListener(RelayListener relayListener) {
        relayListeners.remove(relayListener);
    }

    /**
     * Limits apply only to the screen capture track and only while CONNECTED.
     */
    private void setVideoLimitsInternal(int width, int height, int fps) {
        if (state.get() != WebRtcSessionController.SessionState.CONNECTED) {
            return;
        }
        peerConnection.setVideoLimits(SCREEN_SHARE_TYPE, width, height, fps);
    }

    /**
     * CONNECTED is set before roomConnectionInfo is stored, so state listeners run by setState
     * still see the previous value, which createSession cleared to null. The RoomConnection then
     * gets this controller and the peer to drive the offer or answer.
     */
    private void handleRoomConnected(AppRtcClient.AppRtcRoomInfo roomConnectionData) {
        if (peerConnection == null) {
            Logger.error(logTag, "onConnectedToRoomInternal: peer is null");
            return;
        }
        setState(SessionState.CONNECTED);

        long delta = System.currentTimeMillis() - callStartTime;
        this.roomConnectionInfo = roomConnectionData;
        Logger.debug(logTag, "Creating peer connection, delay=" + delta + "ms");

        sessionHandler.connect(this, peerConnection, roomConnectionInfo);
    }

    /**
     * connectionParams is never cleared, so after teardown this still reports the room id of the
     * last accepted session.
     */
    private void notifyConnectionStarted() {
        if (connectionParams != null) {
            statusListener.onEvent(connectionParams.roomId);
        }
    }

    /**
     * Only called at the end of createSession, after connectionParams has been assigned.
     */
    private void notifyConnectionEnded() {
        statusListener.onWarning(connectionParams.roomId);
    }

    /**
     * Returns when the peer was closed or an error was latched. Otherwise it turns on stats events
     * with SHORT_DELAY_MS, which feed handleStats and the relay and connection-type fields.
     */
    private void handleCallConnected() {
        final long delta = System.currentTimeMillis() - callStartTime;
        Logger.info(logTag, "Call connected: delay=" + delta + "ms");
        if (peerConnection == null || connectionError) {
            Logger.warn(logTag, "Call is connected in closed or error state");
            return;
        }

        // Enable statistics callback.
        peerConnection.enableStatsEvents(true, SHORT_DELAY_MS);
    }

    private void tearDownSession(DisconnectReason reason) {
        // updateSettings runs first, while the peer and client still exist. Nulling both fields
        // below makes isCurrentClient reject the old client's later callbacks and makes a pending
        // formation timeout see a different peer.
        sessionHandler.updateSettings(this, reason);

        // Close peer connection.
        if (peerConnection != null) {
            peerConnection.close();
            peerConnection = null;
        }

        // Close client
        if (appRtcClient != null) {
            appRtcClient.disconnect();
            appRtcClient = null;
        }
    }

    /**
     * Example: stored false, new reading true, so each listener gets true and true is stored; a
     * second true reading calls nobody. A first reading of false is silent because the field
     * starts false.
     */
    private void updateRelayState(boolean isRelay) {
        if (isRelay != this.isRelay) {
            Logger.debug(logTag, "onIsRelayChange:" + isRelay);
            for (WebRtcSessionController.RelayListener listener : relayListeners) {
                listener.onRelayChanged(isRelay);
            }
        }
        this.isRelay = isRelay;
    }

    /**
     * The log prints the AtomicReference before the set, so it shows the old value. Listeners are
     * called synchronously on the calling thread, which is the handler thread everywhere except
     * the constructor.
     */
    private void setState(SessionState newState) {
        Logger.debug(logTag, "setState:" + this.state + " --> " + newState);
        state.set(newState);
        for (StateListener stateListener : stateListeners) {
            stateListener.onStateChanged(state.get());
        }
    }

    /**
     * Errors from either client are posted so handleConnectionError and its latch run only on the
     * handler thread.
     */
    private void postConnectionError(String message) {
        handler.post(() -> handleConnectionError(message));
    }

    /**
     * Requires this.sessionHandler to be set, which startSessionInternal does first. It builds the
     * clients but does not connect signaling; startCallAsync does that.
     */
    private void createSession(
            String roomId,
            String instanceId,
            SignalingControllerFactory signalingControllerFactory,
            SessionSettings sessionSettings,
            StatusCallback callback,
            EglBase eglBase) {
        // The instance id is joined and stored before the room id is checked, so an empty room id
        // still leaves both recorded. A session without an instance (a support call or aux
        // session) resets the tracker as an id without a counter does.
        instanceIdTracker.join(instanceId == null ? "" : instanceId);
        this.instanceId = instanceId;
        this.roomId = roomId;

        // CONNECTING is set before the room id is checked, so a bad id shows listeners CONNECTING
        // and then DISCONNECTED.
        setState(SessionState.CONNECTING);

        // Per-session flags reset here so a latched error or ICE state from the previous session
        // does not leak into this one.
        connectionError = false;
        iceConnected = false;
        roomConnectionInfo = null;
        Logger.debug(logTag, "Room ID: " + roomId);
        // A null or empty room id ends here with IncorrectRoomId, with no signaling or peer client
        // built.
        if (roomId == null || roomId.length() == 0) {
            Logger.error(logTag, "Incorrect room ID in intent!");
            setState(SessionState.DISCONNECTED);
            callEventListener.select(SessionResult.IncorrectRoomId.name());

            callback.onComplete(SessionResult.IncorrectRoomId);
            return;
        }

        // This controller is the signaling listener; isCurrentClient later matches callbacks
        // against this instance.
        appRtcClient = signalingControllerFactory.createController(this);
        connectionParams = new AppRtcClient.AppRtcConnectParams(roomId);

        this.sessionSettings = sessionSettings;
        // A new EGL context is made only when the caller passes none.
        final EglBase eglBaseCtx = (eglBase == null ? EglBase.create() : eglBase);

        screenShareActive = sessionHandler.isConnected();
        // isWifiOrEthernet is handed over as a method reference, so the network type is checked
        // whenever the peer client calls it, not once here.
        peerConnection = new PeerConnectionClient(context, eglBaseCtx, sessionSettings,
                this, this::isWifiOrEthernet, screenShareActive);
        peerConnection.createPeerConnectionFactory(new PeerConnectionFactory.Options());
        // leaveRoom runs after the peer factory exists and before Ok is reported.
        sessionHandler.leaveRoom(this);

        notifyConnectionEnded();
        callback.onComplete(SessionResult.Ok);
    }

    private boolean isCurrentClient(AppRtcClient client) {
        boolean res = client == appRtcClient;
        Logger.debug(logTag, "correct context: " + res);
        return res;
    }

    /**
     * True only when an active network exists and its type is Wi-Fi or Ethernet; no active network
     * gives false.
     */
    private boolean isWifiOrEthernet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && (networkInfo.getType() == ConnectivityManager.TYPE_WIFI ||
                networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET);
    }

    /**
     * Example: while CONNECTED on instance A in room R1, a start for instance B in room R2 that
     * the tracker reports as blocked is joined, passes both equality checks, closes A with
     * NewSession and creates B. If B was not reported as blocked, the request is dropped with only
     * a log and statusCallback is not called.
     */
    private void startSessionInternal(
            String roomId,
            String instanceId,
            SignalingControllerFactory signalingControllerFactory,
            RoomConnection sessionHandler,
            SessionSettings sessionSettings,
            StatusCallback statusCallback,
            EglBase eglBase) {
        Logger.debug(logTag, "startSessionInternal mState=" + state.get() + " mLastInstanceId=" + this.instanceId);

        // Stored before any branch because createSession and later teardowns read it.
        this.sessionHandler = sessionHandler;
        // not connected
        if (state.get() == SessionState.READY || state.get() == SessionState.DISCONNECTED) {
            // Only READY and DISCONNECTED go straight to a new session; CONNECTING and
            // DISCONNECTING count as an existing connection below.
            createSession(roomId, instanceId, signalingControllerFactory, sessionSettings, statusCallback, eglBase);
            return;
        }

        // connection already exists
        Logger.debug(logTag, "startSessionInternal - currently connected..");

        // keep the current connection if it has no valid instance id and the new one has
        if (this.instanceId != null) {
            // Keeps the current session when the tracker rejects the current id but accepts the
            // new one, and reports AlreadyConnectedWithThisInstanceId without calling select.
            boolean isLastIdValid = instanceIdTracker.canJoin(this.instanceId);
            boolean isIdValid = instanceIdTracker.canJoin(instanceId);
            if ((!isLastIdValid) && isIdValid) {
                Logger.debug(logTag, "startSessionInternal - connected without a valid(with counter) instanceId. got new WITH instance id. dropping NEW connection.");
                statusCallback.onComplete(SessionResult.AlreadyConnectedWithThisInstanceId);
                return;
            }
        }
        // The blocked answer is taken before join, so joining the id here does not change which
        // branch is chosen below.
        boolean isNewRequest = instanceIdTracker.isBlocked(instanceId);

        if (isNewRequest) {
            instanceIdTracker.join(instanceId);
        }
        // Same instance id is checked before same room id, so a request matching both reports the
        // instance result.
        if (StringUtils.areEqual(instanceId, this.instanceId)) {
            Logger.warn(logTag, "already connected to this instance id");
            callEventListener.select(SessionResult.AlreadyConnectedWithThisInstanceId.name());
            statusCallback.onComplete(SessionResult.AlreadyConnectedWithThisInstanceId);
            return;
        }

        if (StringUtils.areEqual(roomId, this.roomId)) {
            Logger.warn(logTag, "already connected to this room");
            callEventListener.select(SessionResult.AlreadyConnectedWithThisRoomId.name());
            statusCallback.onComplete(SessionResult.AlreadyConnectedWithThisRoomId);
            return;
        }

        if (!isNewRequest) {
            Logger.warn(logTag, "startSessionInternal dropping NEW connection attempt(an old invite) to instanceId=" + instanceId + " roomId=" + roomId);
            return;
        }
        // not same room id - new invite
        Logger.debug(logTag, "startSessionInternal dropping CURRENT connection attempt in the favor of a new request which is a new invite");
        // The old session is closed with NewSession before createSession sets CONNECTING for the
        // new one.
        closeSession(DisconnectReason.NewSession);
        createSession(roomId, instanceId, signalingControllerFactory, sessionSettings, statusCallback, eglBase);
    }

    private void startSessionTimer() {
        Logger.error(logTag, "startSessionTimeout starting timer");

        // Tear the session down if ICE hasn't connected before the timeout.
        final PeerConnectionClient client = WebRtcSessionController.this.peerConnection;
        // Captures the peer current at start so onFormationTimeout can tell whether its session
        // still exists after 30000 ms.
        handler.postDelayed(() -> onFormationTimeout(client), SESSION_TIMEOUT_MS);
    }

    /**
     * Only the first error after createSession closes the session; later errors return at the
     * latch until a new session resets it.
     */
    private void handleConnectionError(String message) {
        if (connectionError) {
            return;
        }
        connectionError = true;
        Logger.error(logTag, "handleConnectionError: " + message);
        closeSession(DisconnectReason.Error);
        setState(SessionState.DISCONNECTED);
    }

    /**
     * Posted from onChannelClose; any remote hang-up ends the session as Disconnected.
     */
    private void handleRemoteHangup() {
        Logger.debug(logTag, "Remote end hung up; dropping PeerConnection");
        closeSession(DisconnectReason.Disconnected);
        setState(SessionState.DISCONNECTED);
    }

    /**
     * READY and DISCONNECTED return with nothing to stop; CONNECTING, CONNECTED and DISCONNECTING
     * all pass through DISCONNECTING to DISCONNECTED.
     */
    private void stopSessionInternal(boolean unpair) {
        Logger.debug(logTag, "stopSessionInternal");

        if (state.get() == WebRtcSessionController.SessionState.READY || state.get() == WebRtcSessionController.SessionState.DISCONNECTED) {
            return;
        }
        setState(SessionState.DISCONNECTING);
        closeSession(unpair ? DisconnectReason.Unpair : DisconnectReason.UserRequested);
        setState(SessionState.DISCONNECTED);
    }

    /**
     * Already on the handler thread when called; forwards to handleRoomConnected.
     */
    private void postRoomConnected(AppRtcClient.AppRtcRoomInfo connectioninfo) {
        handleRoomConnected(connectioninfo);
    }

    /**
     * Local candidates are dropped when no signaling client exists.
     */
    private void sendIceCandidate(IceCandidate candidate) {
        if (appRtcClient != null) {
            appRtcClient.sendCandidate(candidate);
        }
    }

    private void closeSession(DisconnectReason reason) {
        tearDownSession(reason);
    }

    private void sendIceCandidatesRemoved(IceCandidate[] candidates) {
        if (appRtcClient != null) {
            appRtcClient.onIceCandidatesRemoved(candidates);
        }
    }

    /**
     * Marks ICE as connected, which disarms the formation timeout and enables stats.
     */
    private void handleIceConnected(long deltaMs) {
        Logger.debug(logTag, "ICE connected, delay=" + deltaMs + "ms");
        iceConnected = true;
        handleCallConnected();

    }

    /**
     * ICE loss ends the session here rather than waiting for recovery.
     */
    private void handleIceDisconnected() {
        Logger.debug(logTag, "ICE disconnected");
        iceConnected = false;
        closeSession(DisconnectReason.Disconnected);
        setState(SessionState.DISCONNECTED);
    }

    /**
     * Without a selected candidate pair nothing is updated. Otherwise the local and remote
     * candidate types are stored, sent to setProperty, and the relay flag is recomputed from the
     * same pair.
     */
    private void updateConnectionStats(StatsReport[] reports) {
        String selectedConnectionId = ConnectionStatsParser.getSelectedPairId(reports);
        Logger.debug(logTag, "conn_type: selectedId: " + selectedConnectionId);
        if (selectedConnectionId == null) return;

        networkType = ConnectionStatsParser.getLocalCandidateType(selectedConnectionId, reports);
        connectionType = ConnectionStatsParser.getRemoteCandidateType(selectedConnectionId, reports);

        callEventListener.setProperty(connectionType, networkType);
        updateRelayState(ConnectionStatsParser.hasRelayCandidate(selectedConnectionId, reports));
        Logger.debug(logTag, "conn_type: relay: " + isRelay);
    }

    /**
     * The initiator sends its description as an offer and the other side as an answer. The bitrate
     * step below runs whether or not the description was sent, and only when the configured
     * maximum is above 0.
     */
    private void sendLocalDescription(SessionDescription description, long deltaMs) {
        if (appRtcClient != null && roomConnectionInfo != null) {
            Logger.debug(logTag, "Sending " + description.type + ", delay=" + deltaMs + "ms");
            if (roomConnectionInfo.initiator) {
                appRtcClient.sendOffer(description);
            } else {
                appRtcClient.sendAnswer(description);
            }
        }
        if (sessionSettings.getVideoMaxBitrate() > 0) {
            Logger.debug(logTag, "Set video maximum bitrate: " + sessionSettings.getVideoMaxBitrate());
            peerConnection.setVideoMaxBitrate(sessionSettings.getVideoMaxBitrate());
        }
    }

    /**
     * Reports are ignored after an error or before ICE connects, so the stored connection fields
     * reflect a live call only.
     */
    private void handleStats(StatsReport[] statsReports) {
        if (connectionError || !iceConnected) {
            return;
        }
        for (StatsReport report : statsReports) {
            Logger.verbose(logTag, "stats: " + report);
        }
        updateConnectionStats(statsReports);
    }

    /**
     * Once ICE is connected a client leaving is ignored here; before that it ends the session as
     * Disconnected.
     */
    private void handleRemoteClientLeft() {
        Logger.debug(logTag, "onRemoteClientLeft, iceConnected: " + iceConnected);
        if (iceConnected) {
            return;
        }
        Logger.debug(logTag, "onRemoteClientLeft remote client left before rtc session was formed, dropping PeerConnection.");
        closeSession(DisconnectReason.Disconnected);
        setState(SessionState.DISCONNECTED);
    }

    /**
     * Needs both the peer and room info; the non-initiator answers every remote description it
     * receives.
     */
    private void handleRemoteDescription(SessionDescription desc, long deltaMs) {
        if (peerConnection != null && roomConnectionInfo != null) {
            Logger.debug(logTag, "Received remote " + desc.type + ", delay=" + deltaMs + "ms");
            peerConnection.setRemoteDescription(desc);
            if (!roomConnectionInfo.initiator) {
                Logger.debug(logTag, "Creating ANSWER...");
                peerConnection.createAnswer();
            }
        } else {
            Logger.error(logTag, "Received remote SDP for non-initilized peer connection.");
        }
    }

    private void handleRemoteIceCandidate(IceCandidate candidate) {
        if (peerConnection == null) {
            Logger.error(logTag, "Received ICE candidate for a non-initialized peer connection.");
            return;
        }
        peerConnection.addRemoteIceCandidate(candidate);
    }

    private void handleRemoteIceRemovals(IceCandidate[] candidates) {
        if (peerConnection == null) {
            Logger.error(logTag, "Received ICE candidate removals for a non-initialized peer connection.");
            return;
        }
        peerConnection.removeRemoteIceCandidates(candidates);
    }

    private void addStateListener(StateListener listener) {
        stateListeners.add(listener);
    }

    private void addRelayListener(RelayListener listener) {
        relayListeners.add(listener);
    }

    /**
     * on Incoming Client Room connection info
     * */
    @Override
    public void onConnectedToRoom(AppRtcClient client, final AppRtcClient.AppRtcRoomInfo roomInfo) {
        if (!isCurrentClient(client)) {
            return;
        }
        handler.post(() -> postRoomConnected(roomInfo));
    }

    /**
     * Posted, so the listener is added after tasks already queued, and it is not told the current
     * state on registration.
     */
    public void registerStateListener(WebRtcSessionController.StateListener stateListener) {
        handler.post(() -> addStateListener(stateListener));
    }

    public void registerRelayListener(RelayListener relayListener) {
        handler.post(() -> addRelayListener(relayListener));
    }

    /**
     * Readable from any thread through the AtomicReference.
     */
    public WebRtcSessionController.SessionState getState() {
        return state.get();
    }

    /**
     * These track queries and the video controls below run on the caller's thread and use
     * peerConnection directly, so they need a session created by startSession and not yet torn
     * down.
     */
    public boolean isVideoConferenceStarted() {
        return peerConnection.hasVideoTrack(VIDEO_CONFERENCE_TYPE);
    }

    public boolean isScreenShareActive() {
        return peerConnection.hasVideoTrack(SCREEN_SHARE_TYPE);
    }

    public void setVideoPaused(boolean paused) {
        peerConnection.setVideoPaused(paused);
    }

    /**
     * A static call on PeerConnectionClient, so it does not use the current peer.
     */
    public void setAudioEnabled(boolean audioEnabled) {
        PeerConnectionClient.setAudioEnabled(audioEnabled);
    }

    public void setVideoMuted(boolean muted) {
        peerConnection.setVideoMuted(VIDEO_CONFERENCE_TYPE, muted);
    }

    public void postVideoSize(int width, int height) {
        handler.post(() -> updatePeerSize(width, height));
    }

    public void unregisterStateListener(WebRtcSessionController.StateListener stateListener) {
        handler.post(() -> removeStateListener(stateListener));
    }

    public void unregisterRelayListener(RelayListener relayListener) {
        handler.post(() -> removeRelayListener(relayListener));
    }

    /**
     * Runs on the caller's thread and needs both the peer and room info. The initiator only
     * creates an offer and ignores remoteRoomInfo; the other side applies the offer SDP, answers,
     * then adds each listed candidate.
     */
    public void processRemoteSession(AppRtcClient.AppRtcRoomInfo remoteRoomInfo) {
        if (peerConnection == null || roomConnectionInfo == null) {
            return;
        }
        if (roomConnectionInfo.initiator) {
            Logger.debug(logTag, "Creating OFFER...");
            peerConnection.createOffer();
            return;
        }

        if (remoteRoomInfo.offerSdp != null) {
            peerConnection.setRemoteDescription(remoteRoomInfo.offerSdp);
            // Create answer.
            Logger.debug(logTag, "Creating ANSWER...");
            peerConnection.createAnswer();
        }
        if (remoteRoomInfo.iceCandidates != null) {
            for (IceCandidate iceCandidate : remoteRoomInfo.iceCandidates) {
                peerConnection.addRemoteIceCandidate(iceCandidate);
            }
        }
    }

    /**
     * Reads the field once into a local so the null check and the read see the same object.
     */
    public String getClientId() {
        AppRtcClient.AppRtcRoomInfo roomInfo = roomConnectionInfo;
        if (roomInfo == null) {
            return null;
        }
        return roomInfo.clientId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getInstanceId() {
        return instanceId;
    }

    /**
     * Lets callers queue work behind the session's own posted tasks.
     */
    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * Must follow startSession, because connectToRoomInternal needs the signaling client it
     * builds.
     */
    public void startCallAsync() {
        handler.post(this::connectToRoomInternal);
    }

    public void startMirroring(int width, int height, int fps, Intent data, ResultCallback callback) {
        handler.post(() -> startMirroringInternal(callback, data, width, height, fps));
    }

    /**
     * All arguments are captured and the whole decision runs later on the handler thread; the
     * result arrives through statusCallback.
     */
    public void startSession(
            String roomId,
            String instanceId,
            SignalingControllerFactory signalingControllerFactory,
            RoomConnection sessionHandler,
            SessionSettings sessionSettings,
            StatusCallback statusCallback, EglBase eglBase) {
        handler.post(() -> dispatchStartSession(
                roomId,
                instanceId,
                signalingControllerFactory,
                sessionHandler,
                sessionSettings,
                statusCallback, eglBase));
    }

    /**
     * A stop that is not an unpair, reported as UserRequested.
     */
    public void stopSession(StatusCallback statusCallback) {
        stopSessionAsync(false, statusCallback);
    }

    /**
     * notifyConnectionStarted runs on the caller's thread before the stop is posted. It reports
     * nothing until createSession has accepted a room id.
     */
    public void stopSessionAsync(boolean unpair, StatusCallback statusCallback) {
        notifyConnectionStarted();
        handler.post(() -> stopSessionAndNotify(unpair, statusCallback));
    }

    /**
     * sessionHandler.disconnect runs on the caller's thread before the stop is queued, and it
     * needs a prior startSession to have set sessionHandler.
     */
    public void endSession(boolean unpair) {
        sessionHandler.disconnect();
        stopSessionAsync(unpair, WebRtcSessionController::logStopResult);
    }

    public void stopMirroring(ResultCallback callback) {
        handler.post(() -> stopMirroringInternal(callback));
    }

    public void setVideoLimits(int maxWidth, int maxHeight, int maxFrameRate) {
        handler.post(() -> setVideoLimitsInternal(maxWidth, maxHeight, maxFrameRate));
    }

    @FunctionalInterface
    public interface StatusCallback {
        void onComplete(SessionResult result);
    }

    @FunctionalInterface
    public interface ResultCallback {
        void onResult(boolean result, String message);
    }

    /**
     * Applied directly through AudioManager, independent of the session state.
     */
    public void setSpeakerphoneOn(boolean on) {
        audioManager.setSpeakerphoneOn(on);
    }

    public boolean isSpeakerphoneOn() {
        return audioManager.isSpeakerphoneOn();
    }

    // UI calls to manage rendering
    public void attachLocalRenderer(SurfaceViewRenderer renderer, FrameRenderedCallback firstFrameCallback) {
        // Only the first-frame event is forwarded; resolution changes are ignored.
        peerConnection.setLocalRenderer(VIDEO_CONFERENCE_TYPE, renderer, new RendererCommon.RendererEvents() {
            @Override
            public void onFirstFrameRendered() {
                firstFrameCallback.onFirstFrame();
            }

            @Override
            public void onFrameResolutionChanged(int resWidth, int resHeight, int rotationDegree) {
            }
        });
    }

    public boolean isVideoSending() {
        return peerConnection.isVideoSending();
    }

    public void attachVideoSink(boolean isFrontfacing, VideoSink sink, @Nullable Function1<Unit, Unit> unitUnitClickCallback) {
        // The camera capturer comes from CameraController for the chosen facing, and its capture
        // format from the screen capture factory for that same facing.
        peerConnection.addVideoTrack(VIDEO_CONFERENCE_TYPE,
                cameraManager.createCapturer(isFrontfacing, unitUnitClickCallback),
                sink,
                videoSourceFactory.createCaptureFormat(isFrontfacing));
    }

    public void pauseVideoSource() {
        peerConnection.pauseVideoSource();
    }

    public void resumeVideoSource() {
        peerConnection.resumeVideoSource();
    }

    public void attachRemoteRenderer(SurfaceViewRenderer renderer, FrameRenderedCallback firstFrameCallback) {
        peerConnection.setRemoteRenderer(renderer, new RendererCommon.RendererEvents() {
            @Override
            public void onFirstFrameRendered() {
                firstFrameCallback.onFirstFrame();
            }

            @Override
            public void onFrameResolutionChanged(int resWidth, int resHeight, int rotationDegree) {
            }
        });
    }

    @FunctionalInterface
    public interface FrameRenderedCallback {
        void onFirstFrame();
    }

    /**
     * Updated by stats on the handler thread and read here without posting.
     */
    public String getConnectionType() {
        return connectionType;
    }

    public String getNetworkType() {
        return networkType;
    }

    public boolean isRelayConnection() {
        return isRelay;
    }

    @Override
    public void onChannelClose(AppRtcClient captureDevice) {
        // Posts the hang-up only for the current signaling client.
        if (!isCurrentClient(captureDevice)) {
            return;
        }
        handler.post(this::handleRemoteHangup);
    }

    @Override
    public void onDisconnected() {
        // Only logs; the session is not changed here.
        Logger.debug(logTag, "onDisconnected");
    }

    @Override
    public void onClientLeft(AppRtcClient captureDevice) {
        // Posts only for the current client; whether the session ends is decided by iceConnected
        // at run time.
        if (!isCurrentClient(captureDevice)) {
            return;
        }
        handler.post(this::handleRemoteClientLeft);
    }

    @Override
    public void onPeerConnectionError(final String description) {
        // Peer callbacks carry no client, so no isCurrentClient check applies.
        postConnectionError(description);
    }

    @Override
    public void onChannelError(AppRtcClient client, String description) {
        // Errors from a replaced signaling client are ignored.
        if (!isCurrentClient(client)) {
            return;
        }
        postConnectionError(description);

    }

    @Override
    public void onLocalDescription(final SessionDescription desc) {
        Logger.debug(logTag, "onLocalDescription " + desc.type);
        // The delay is measured when the callback arrives, before the post, so queue time on the
        // handler is excluded.
        final long delta = System.currentTimeMillis() - callStartTime;
        handler.post(() -> sendLocalDescription(desc, delta));
    }

    @Override
    public void onIceCandidate(IceCandidate candidate) {
        // Posted so the send sees the signaling client current at run time.
        handler.post(() -> sendIceCandidate(candidate));
    }


    @Override
    public void onTerminated(AppRtcClient client) {
        // Runs the termination callback on the caller's thread, not posted, and only for the
        // current client.
        if (terminationCallback != null && isCurrentClient(client)) {
            terminationCallback.run();
        }
    }

    @Override
    public void onRemoteIceCandidate(AppRtcClient client, IceCandidate candidate) {
        // Candidates from a replaced signaling client are dropped.
        if (!isCurrentClient(client)) {
            return;
        }
        handler.post(() -> handleRemoteIceCandidate(candidate));
    }

    @Override
    public void onRoomPublished(AppRtcClient client, ConnectParams connectParams) {
        // unimplemented at the moment.
    }

    @Override
    public void onIceCandidatesRemoved(final IceCandidate[] candidates) {
        // Posted so the removal goes through the signaling client current at run time.
        handler.post(() -> sendIceCandidatesRemoved(candidates));
    }

    @Override
    public void onRemoteIceCandidatesRemoved(AppRtcClient client, IceCandidate[] candidates) {
        // Removals from a replaced signaling client are dropped.
        if (!isCurrentClient(client)) {
            return;
        }
        handler.post(() -> handleRemoteIceRemovals(candidates));
    }

    @Override
    public void onIceConnected() {
        // The delay is taken before posting; handleIceConnected then marks ICE connected and
        // enables stats.
        final long delta = System.currentTimeMillis() - callStartTime;
        handler.post(() -> handleIceConnected(delta));
    }

    @Override
    public void onIceDisconnected() {
        // Posted, so teardown happens on the handler thread.
        handler.post(this::handleIceDisconnected);
    }

    @Override
    public void onPeerConnectionClosed() {
        Logger.debug(logTag, "onPeerConnectionClosed");
        // Called on the caller's thread, not posted.
        callEventListener.disconnect();
    }

    @Override
    public void onPeerConnectionStatsReady(final StatsReport[] reports) {
        // Posted; handleStats drops the reports unless ICE is connected and no error is latched.
        handler.post(() -> handleStats(reports));
    }

    @Override
    public void onRemoteDescription(AppRtcClient client, SessionDescription sdp) {
        // A description from a replaced signaling client is ignored before any delay is measured.
        if (!isCurrentClient(client)) {
            return;
        }
        final long delta = System.currentTimeMillis() - callStartTime;
        handler.post(() -> handleRemoteDescription(sdp, delta));
    }

    @Override
    public void onConnected() {
        Logger.debug(logTag, "onConnected");
        // Called on the caller's thread, not posted.
        callEventListener.reset();
    }
}
