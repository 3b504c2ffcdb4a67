/*
 * Implements a Socket.IO signaling client for WebRTC sessions, with subclasses supplying the
 * room-specific steps. connect() opens a socket on the role's namespace, and after "connect" it
 * asks the token provider for credentials, sends them as "authenticate", and on a good ack hands
 * over to the subclass's onAuthenticated. Offers, answers and ICE candidates go out as "signal"
 * events, and incoming "signal" payloads are parsed and passed to the AppRtcClientEvents listener.
 * Public calls and most socket callbacks queue their work on one single-thread executor, so they
 * run one at a time in submission order. disconnect() shuts that executor down, and any work
 * queued after that is logged and dropped. Cookies from response headers are kept per connection
 * and replayed on later transport requests.
 */
package com.taldevo.webrtc.controller;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.taldevo.log.Logger;
import com.taldevo.utils.StringUtils;
import com.taldevo.webrtc.ConnectParams;
import com.taldevo.webrtc.apprtc.AppRtcClient;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.engineio.client.Transport;

import java.net.HttpCookie;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

/**
 * Subclasses choose the namespace through getRole, add their own socket listeners in
 * registerListeners, decide what happens after authentication, and turn the join-room ack into
 * room info.
 */
public abstract class BaseSignalingController implements AppRtcClient {
    private final static String SIGNAL_EVENT = "signal";
    private static final String TAG = "SignalingController";
    public static final int ERROR_NONE = 0;
    public static final int ERROR_WARNING = 1;
    public static final int ERROR_FATAL = 2;
    public static final int STATE_NEW_CODE = 0;
    public static final int STATE_CONNECTED_CODE = 1;
    public static final int STATE_CLOSED_CODE = 2;
    private static final boolean VERBOSE_LOGGING = false;
    /**
     * Passed to IO.Options.timeout, so the connection attempt fails after 10 seconds.
     */
    private static final int CONNECT_TIMEOUT_MS = 10000;
    /**
     * Accepts two dot-separated segments of letters, digits, '-', '_' or '='. These may be
     * followed by an optional dot and a tail that can also hold '.', '+' and '/'. For example
     * "ab.cd" and "ab.cd.e/f+" match, while "abcd" fails because it has no dot.
     */
    public static final Pattern ROOM_ID_PATTERN = Pattern.compile("^([A-Za-z0-9-_=]+\\.[A-Za-z0-9-_=]+\\.?[A-Za-z0-9-_.+/=]*)$");

    /**
     * Matches two four-character alphanumeric blocks joined by a hyphen, such as "ab12-CD34".
     */
    public static final Pattern SHORT_ROOM_ID_PATTERN = Pattern.compile("^([A-Za-z0-9]{4}-[A-Za-z0-9]{4})$");
    private final AppRtcClient.AppRtcClientEvents events;
    /**
     * The only thread that changes connection state and fires most events; release() shuts it
     * down.
     */
    private final ExecutorService executor;
    private ServerUriProvider uriProvider;
    /**
     * Replaced on every connectToRoom and set to null by release(). Emitting methods check it for
     * null first.
     */
    protected Socket socket;
    protected SignalingMessageFactory messageFactory;
    @Nullable
    protected AppRtcConnectParams roomConnectionParameters;
    /**
     * Reset to NEW on each connect, set to CONNECTED by the join ack, to ERROR by the first
     * reported error, and to CLOSED by release().
     */
    private ConnectionState state;
    private SignalingController tokenProvider;
    protected final Context context;
    private String cookieHeader;
    /**
     * Keyed by cookie name, so a later Set-Cookie with the same name replaces the earlier one. It
     * is created fresh in each connectToRoom.
     */
    private HashMap<String, HttpCookie> cookies;

    public BaseSignalingController(ServerUriProvider uriProvider, SignalingMessageFactory messageFactory, SignalingController tokenProvider, String cookieHeader, AppRtcClientEvents events, Context context) {
        this.events = events;
        this.uriProvider = uriProvider;
        this.messageFactory = messageFactory;
        this.tokenProvider = tokenProvider;
        this.cookieHeader = cookieHeader;
        this.context = context;
        executor = Executors.newSingleThreadExecutor();
        state = ConnectionState.NEW;
    }

    private void reportConnectFailure() {
        reportError("Can't connect to server");
    }


    /**
     * Logs the exception only when the first argument is one, but always queues a connect-failure
     * error.
     */
    private void onConnectError(Object[] args) {
        if (args != null && args.length > 0 && (args[0] instanceof Exception)) {
            Exception ex = (Exception) args[0];
            Logger.error(TAG, "connection error: " + ((Exception) args[0]).getMessage() + " cause: " + ex.getCause());
        }
        runOnExecutor(this::reportConnectFailure);
    }

    static private void onReconnecting(Object[] args) {
        Logger.debug(TAG, "reconnecting");
    }

    private void reportConnectTimeout() {
        reportError("Connection timeout");
    }

    private void onConnectTimeout(Object[] args) {
        runOnExecutor(this::reportConnectTimeout);
    }

    private void onSocketConnected(Object[] args) {
        Logger.debug(TAG, "socket connected");
        onSocketReady();
    }

    private void onSocketDisconnected(Object[] args) {
        Logger.debug(TAG, "socket disconnected");
        onSocketClosed();
    }

    /**
     * The reconnect handlers only log. Reconnection itself is turned on only in discover mode, in
     * connectToRoom.
     */
    static private void onReconnect(Object[] args) {
        Logger.debug(TAG, "reconnect");
    }

    static private void onReconnectError(Object[] args) {
        Logger.debug(TAG, "reconnect error");
    }

    static private void onReconnectFailed(Object[] args) {
        Logger.debug(TAG, "reconnect failed");
    }

    static private void onReconnectAttempt(Object[] args) {
        Logger.debug(TAG, "reconnect attempt");
    }

    private void onResponseHeaders(Object[] args) {
        // The engine.io transport passes a mutable map of header name to values as the first
        // argument.
        Map<String, List<String>> arg0 = (Map<String, List<String>>) args[0];
        storeCookies(arg0);
    }

    private void onRequestHeaders(Object[] args) {
        Map<String, List<String>> arg0 = (Map<String, List<String>>) args[0];
        addCookieHeader(arg0);
    }

    /**
     * Called for each transport the manager opens, so the cookie hooks are attached to polling and
     * websocket transports alike.
     */
    private void onTransport(Object[] args) {
        Transport transport = (Transport) args[0];
        transport.on("responseHeaders", this::onResponseHeaders);
        transport.on("requestHeaders", this::onRequestHeaders);
    }

    /**
     * The ack is read as an optional error followed by a status. Zero or more than two arguments
     * count as failure, and so does a single argument, which is taken as the error. With two
     * arguments, only a second argument equal to "ok" succeeds. For example (null, "ok")
     * authenticates and (null, "denied") fails. On success the subclass hook runs before the
     * listener is told.
     */
    private void onAuthenticateCallback(Object[] args) {
        Logger.debug(TAG, "onAuthenticateCallback got ack " + args.length);
        if ((args.length == 0) || (args.length > 2)) {
            Logger.error(TAG, "unexpected args");
            this.reportError("authentication failed!");
            return;
        }
        if (args.length == 1) {
            Logger.error(TAG, "got error: " + args[0]);
            this.reportError("authentication failed!");
        } else if (!"ok".equals(args[1])) {
            // not ok
            this.reportError("authentication failed!");
        } else {
            Logger.debug(TAG, "authenticated");
            this.onAuthenticated();
            events.onAuthenticated(BaseSignalingController.this);
        }
    }

    /**
     * Logs on the caller's thread but changes state on the executor, so the error state is set in
     * order with the other queued work.
     */
    private void reportError(String errorMessage) {
        Logger.error(TAG, errorMessage);
        runOnExecutor(() -> enterErrorState(errorMessage));
    }

    /**
     * After shutdown, the task is dropped with a log line instead of being handed to the executor.
     */
    private void runOnExecutor(Runnable command) {
        if (executor.isShutdown()) {
            Logger.error(TAG, "executor shutdown");
            return;
        }
        executor.execute(command);
    }

    /**
     * Runs on the executor. It resets per-connection state, builds a fresh socket, wires every
     * listener and then connects.
     */
    private void connectToRoom() {
        Logger.debug(TAG, "connectToRoomInternal");
        if (roomConnectionParameters == null) {
            reportError("romConnectionParameters is null");
            return;
        }
        cookies = new HashMap<>();
        state = BaseSignalingController.ConnectionState.NEW;
        Uri serverUri = this.uriProvider.getServerUri();
        if (roomConnectionParameters.discover) {
            Logger.debug(TAG, "Connecting (discover) to " + serverUri + " discover: " + roomConnectionParameters.discoverRoomId);
        } else {
            String roomId = roomConnectionParameters.roomId;
            Logger.debug(TAG, "Connecting to " + serverUri + " room: " + roomId);
        }
        // Listeners are removed before the old socket is disconnected, so its "disconnect" event
        // does not send onChannelClose for the new session.
        if (socket != null) {
            socket.off();
            socket.disconnect();
            socket = null;
        }
        try {
            IO.Options opts = new IO.Options();

            opts.timeout = CONNECT_TIMEOUT_MS;
            // forceNew gives this socket its own manager, so it does not share a connection with
            // an earlier socket to the same host.
            opts.forceNew = true;

            opts.reconnection = roomConnectionParameters.discover;

            opts.path = serverUri.buildUpon().appendPath("socket.io").build().getPath();

            socket = IO.socket(serverUri.buildUpon().path(getRole()).build().toString(), opts);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            // The exception escapes the executor task as an unchecked exception and does not reach
            // onChannelError.
            throw new RuntimeException(e);
        }
        // Every listener is attached before connect(), so no early event arrives without a
        // handler.
        registerTransportListener();
        registerSocketListeners();
        registerListeners();

        socket.on(SIGNAL_EVENT, this::onSignal);

        socket.connect();
    }

    /**
     * Runs as an executor task, so work queued before it finishes first. Tasks already queued
     * still run after shutdown, but later ones are dropped.
     */
    private void release() {
        state = ConnectionState.CLOSED;
        if (socket != null) {
            socket.off();
            socket.disconnect();
            socket = null;
        }
        executor.shutdown();
    }

    private void onSocketClosed() {
        runOnExecutor(this::notifyDisconnected);
    }

    /**
     * Only an ack of exactly two arguments with "ok" second is silent. Any other shape is reported
     * as an error.
     */
    private void onDiscoverListenersCallback(Object[] args) {
        if ((args.length != 2) || (!"ok".equals(args[1]))) {
            reportError("Unexpected discover listeners callback: " + args[0]);
        }
    }

    /**
     * Each outgoing signal is wrapped by the message factory, and its ack is checked by
     * onSignalAck.
     */
    private void emitSignal(JSONObject msg) {
        if (socket == null) {
            Logger.warn(TAG, "tried to emit signal while client was null");
            return;
        }
        socket.emit(SIGNAL_EVENT, messageFactory.wrapSignalMessage(msg), (Ack) this::onSignalAck);
    }

    private void registerSocketListeners() {
        socket.on("connect_error", this::onConnectError)
                .on("connect_timeout", this::onConnectTimeout)
                .on("connect", this::onSocketConnected)
                .on("disconnect", this::onSocketDisconnected)
                .on("reconnect", BaseSignalingController::onReconnect)
                .on("reconnect_error", BaseSignalingController::onReconnectError)
                .on("reconnect_failed", BaseSignalingController::onReconnectFailed)
                .on("reconnect_attempt", BaseSignalingController::onReconnectAttempt)
                .on("reconnecting", BaseSignalingController::onReconnecting);
    }

    private void onRoomCreatedAck(Object[] args) {
        runOnExecutor(() -> onRoomCreatedCallback(args));
    }

    private void registerTransportListener() {
        socket.io().on("transport", this::onTransport);
    }

    /**
     * ERROR acts as a latch: enterErrorState notifies only on the first entry.
     */
    private enum ConnectionState {
        NEW,
        CONNECTED,
        CLOSED,
        ERROR,
    }

    /**
     * Reads the standard WebRTC keys sdpMid and sdpMLineIndex. parseJsonCandidate below reads the
     * same data from the keys id and label.
     */
    private static IceCandidate parseSdpCandidate(JSONObject message) throws JSONException {
        return new IceCandidate(message.getString("sdpMid"), message.getInt("sdpMLineIndex"), message.getString("candidate"));
    }

    private void onSignal(Object[] args) {
        Logger.debug(TAG, "received signal " + args[0]);
        JSONObject obj = (JSONObject) args[0];
        // A missing "message" field yields an empty string, which then fails JSON parsing and is
        // reported as a parse error.
        String message = obj.optString("message");
        runOnExecutor(() -> onSignalMessage(message));
    }

    private static IceCandidate parseJsonCandidate(JSONObject message) throws JSONException {
        return new IceCandidate(message.getString("id"), message.getInt("label"), message.getString("candidate"));
    }

    private void onSocketReady() {
        runOnExecutor(this::requestAuthTokens);
    }


    /**
     * Builds "name=value" for each stored cookie that has not expired, adds the fixed cookie
     * header last, and joins them with "; ". For example a stored a=1 with the header "b=2" gives
     * "Cookie: a=1; b=2". It replaces any existing Cookie entry, and leaves the headers alone when
     * there is nothing to send.
     */
    private void addCookieHeader(Map<String, List<String>> arg0) {
        ArrayList<String> cookieStrings = new ArrayList<>();
        for (HttpCookie cookie : cookies.values()) {
            if (!cookie.hasExpired()) {
                cookieStrings.add(String.format("%s=%s", cookie.getName(), cookie.getValue()));
            }
        }
        if (this.cookieHeader != null) {
            cookieStrings.add(this.cookieHeader);
        }

        if (cookieStrings.size() > 0) {
            arg0.put("Cookie", Arrays.asList(StringUtils.join(cookieStrings.toArray(new String[0]), "; ")));
        }
    }

    /**
     * Each Set-Cookie line is parsed separately, so a line that fails to parse is logged and
     * skipped without losing the others.
     */
    private void storeCookies(Map<String, List<String>> arg0) {
        if (arg0 == null) {
            return;
        }
        if (!arg0.containsKey("Set-Cookie")) {
            return;
        }
        List<String> setCookies = arg0.get("Set-Cookie");
        if (setCookies == null) {
            return;
        }
        for (String setCookie : setCookies) {
            try {
                for (HttpCookie cookie : HttpCookie.parse(setCookie)) {
                    cookies.put(cookie.getName(), cookie);
                }
            } catch (Exception e) {
                Logger.error(TAG, "failed parsing cookie: " + e);
            }
        }
    }

    private void notifyDisconnected() {
        Logger.debug(TAG, "onClose");
        events.onChannelClose(BaseSignalingController.this);
    }

    @Override
    public void connect(AppRtcClient.AppRtcConnectParams connectionParameters) {
        this.roomConnectionParameters = connectionParameters;
        runOnExecutor(this::connectToRoom);
    }

    @Override
    public void onIceCandidatesRemoved(IceCandidate[] candidates) {

    }

    /**
     * The state becomes CONNECTED before parsing. If parsing returns null, the queued error then
     * moves it to ERROR.
     */
    private void onJoinRoomCallback(Object[] args) {
        state = ConnectionState.CONNECTED;
        AppRtcClient.AppRtcRoomInfo roomInfo = parseJoinRoomResponse(args);
        if (roomInfo == null) {
            reportError("Failed to connect to room");
            return;
        }
        events.onConnectedToRoom(BaseSignalingController.this, roomInfo);
    }

    abstract protected AppRtcClient.AppRtcRoomInfo parseJoinRoomResponse(Object[] args);

    private void onClientLeft() {
        Logger.debug(TAG, "onClientLeft");
        events.onClientLeft(BaseSignalingController.this);
    }

    /**
     * Same ack shape as authentication. Two arguments succeed only when the second is a JSONObject
     * with a "roomToken" string. The token is logged only by length before the subclass hook runs.
     */
    private void onRoomCreatedCallback(Object[] args) {
        Logger.debug(TAG, "onRoomCreatedCallback got response " + args.length);
        if ((args.length == 0) || (args.length > 2)) {
            Logger.error(TAG, "unexpected args");
            this.reportError("createRoom failed!");
            return;
        }
        String roomToken = "";
        if (args.length == 1) {
            Logger.error(TAG, "got error: " + args[0]);
            this.reportError("createRoom failed!");
        } else {
            if (!(args[1] instanceof JSONObject)) {
                this.reportError("createRoom failed!");
                return;
            }
            try {
                roomToken = ((JSONObject) (args[1])).getString("roomToken");
            } catch (JSONException je) {
                this.reportError("createRoom: " + je.getMessage());
                return;
            }
            Logger.debug(TAG, "roomToken length: " + roomToken.length());
            this.onRoomCreated();
        }
    }

    abstract protected void onRoomCreated();

    private void onRoomPublished(String instanceId, String sid, String roomId) {
        Logger.debug(TAG, String.format("onRoomPublished sender=%s sid=%s room=%s", instanceId, sid, roomId));
        events.onRoomPublished(BaseSignalingController.this,
                new ConnectParams(instanceId, sid, roomId));
    }

    /**
     * The branch order matters. A "candidate" type is read with the id/label keys first. Next, any
     * message with a non-empty "candidate" field is taken as a nested candidate in sdpMid form,
     * and a string value there is an error. Only after that are remove-candidates, answer and
     * offer checked. For example {"candidate":{"sdpMid":"0","sdpMLineIndex":0,"candidate":"…"}}
     * takes the second branch.
     */
    private void onSignalMessage(String message) {
        try {
            JSONObject json = new JSONObject(message);
            String type = json.optString("type");
            if (type.equals("candidate")) {
                Logger.debug(TAG, "received candidate");
                events.onRemoteIceCandidate(BaseSignalingController.this, parseJsonCandidate(json));
            } else if (!TextUtils.isEmpty(json.optString("candidate"))) {
                Logger.debug(TAG, "received special candidate");
                JSONObject json2 = json.optJSONObject("candidate");
                if (json2 != null) {
                    events.onRemoteIceCandidate(BaseSignalingController.this, parseSdpCandidate(json2));
                } else {
                    reportError("Unexpected Signal message: " + message);
                }
            } else if (type.equals("remove-candidates")) {
                Logger.debug(TAG, "received remove-candidates");
                JSONArray candidateArray = json.getJSONArray("candidates");
                IceCandidate[] candidates = new IceCandidate[candidateArray.length()];
                for (int i = 0; i < candidateArray.length(); ++i) {
                    candidates[i] = parseJsonCandidate(candidateArray.getJSONObject(i));
                }
                events.onRemoteIceCandidatesRemoved(BaseSignalingController.this, candidates);
            } else if (type.equals("answer")) {
                Logger.debug(TAG, "received answer");
                // The type string is "answer" here and "offer" below, which are the canonical
                // forms the SessionDescription type parser expects.
                SessionDescription answerSdp = new SessionDescription(
                        SessionDescription.Type.fromCanonicalForm(type),
                        json.getString("sdp"));
                events.onRemoteDescription(BaseSignalingController.this, answerSdp);
            } else if (type.equals("offer")) {
                Logger.debug(TAG, "received offer");
                SessionDescription offerSdp = new SessionDescription(
                        SessionDescription.Type.fromCanonicalForm(type),
                        json.getString("sdp"));
                events.onRemoteDescription(BaseSignalingController.this, offerSdp);
            } else {
                reportError("Unexpected Signal message: " + message);
            }
        } catch (JSONException e) {
            reportError("Signal message JSON parsing error: " + e.toString());
        }
    }

    /**
     * A null message from the token provider means no tokens are needed, so authentication
     * succeeds at once on the provider's calling thread. A non-null message is sent as
     * "authenticate", and its ack is handed back to the executor before it is checked. onReady is
     * treated as an authentication failure.
     */
    private void requestAuthTokens() {
        tokenProvider.setListener(new SignalingController.SignalingListener() {
            @Override
            public void onReady() {
                reportError("authentication failed");
            }

            @Override
            public void onJsonMessage(JSONObject message) {
                if (message == null) {
                    onAuthenticated();
                    events.onAuthenticated(BaseSignalingController.this);
                } else {
                    runOnExecutor(() -> sendAuthTokens(message));
                }
            }

            private void sendAuthTokens(JSONObject message) {
                if (socket == null) {
                    Logger.warn(TAG, "got tokens after client was null");
                    return;
                }
                socket.emit("authenticate", message, (Ack) this::postAuthCallback);
            }

            private void postAuthCallback(Object[] ack) {
                runOnExecutor(() -> dispatchAuthCallback(ack));
            }

            private void dispatchAuthCallback(Object[] ack) {
                onAuthenticateCallback(ack);
            }
        });
    }

    /**
     * Only the first error reaches onChannelError. Later ones are ignored until connectToRoom
     * resets the state to NEW.
     */
    private void enterErrorState(String errorMessage) {
        if (state != ConnectionState.ERROR) {
            state = ConnectionState.ERROR;
            events.onChannelError(BaseSignalingController.this, errorMessage);
        }
    }

    protected abstract void onAuthenticated();

    protected abstract void registerListeners();

    protected abstract String getRole();

    /**
     * Answers are sent in any state, unlike offers, candidates and removals, which require
     * CONNECTED.
     */
    private void postAnswer(SessionDescription sdp) {
        Logger.debug(TAG, "sending answer");
        emitSignal(messageFactory.createAnswerMessage(sdp));
    }

    private void postCandidate(final IceCandidate candidate) {
        Logger.debug(TAG, "sending candidate");
        if (state != ConnectionState.CONNECTED) {
            reportError("Sending ICE candidate in non connected state.");
            return;
        }
        emitSignal(messageFactory.createCandidateMessage(candidate));
    }

    private void postCandidateRemovals(IceCandidate[] candidates) {
        if (state != ConnectionState.CONNECTED) {
            reportError("Sending ICE candidate removals in non connected state.");
            return;
        }
        emitSignal(messageFactory.createRemoveCandidatesMessage(candidates));
    }

    private void postOffer(SessionDescription sdp) {
        if (state != ConnectionState.CONNECTED) {
            reportError("Sending offer SDP in non connected state.");
            return;
        }
        Logger.debug(TAG, "sending offer");
        emitSignal(messageFactory.createOfferMessage(sdp));
    }

    static private void onRoomPublishedAck() {
        Logger.debug(TAG, "room published");
    }

    private void onPublishRoomAck(Object[] args) {
        runOnExecutor(BaseSignalingController::onRoomPublishedAck);
    }

    private void sendRenegotiate() {

        Logger.debug(TAG, "sending renegotiate");
        emitSignal(messageFactory.createRenegotiateMessage());
    }

    /**
     * Every signal ack must be exactly two arguments with "ok" second. The whole ack is included
     * in the error text otherwise.
     */
    private void onSignalAck(Object[] args) {
        if ((args.length != 2) || (!"ok".equals(args[1]))) {
            reportError("Unexpected Signal callback: " + Arrays.toString(args));
        }
    }

    private void sendTransceiver() {
        Logger.debug(TAG, "sending transceiver");
        emitSignal(messageFactory.createTransceiverMessage());
    }


    /**
     * The ack is moved to the executor before onRoomCreatedCallback examines it.
     */
    protected void createRoom() {
        if (socket == null) {
            Logger.warn(TAG, "tried to send create room while client is null");
            return;
        }
        Logger.debug(TAG, "createRoom");
        socket.emit("createRoom", messageFactory.createCreateRoomMessage(), (Ack) this::onRoomCreatedAck);
    }

    protected void discoverListeners(String roomId) {
        if (socket == null) {
            Logger.warn(TAG, "tried to send discover listeners while client is null");
            return;
        }
        Logger.debug(TAG, "discovering listeners");
        socket.emit("discoverListeners", messageFactory.createDiscoverListenersMessage(roomId), (Ack) this::onDiscoverListenersCallback);
    }


    /**
     * The ID must match ROOM_ID_PATTERN. Because the pattern is anchored, group 1 is the whole
     * input, so the ID that is sent is unchanged.
     */
    protected void joinRoom(String roomId) {
        if (socket == null) {
            Logger.warn(TAG, "tried to send join room while client is null");
            return;
        }
        Matcher rm = ROOM_ID_PATTERN.matcher(roomId);
        if (!rm.matches()) {
            reportError(String.format("roomId must match PATTERN for VirtooRTCClient."));
            return;
        }
        roomId = rm.group(1);
        Logger.debug(TAG, "joining room " + roomId);
        JSONObject rejoin = messageFactory.createJoinRoomMessage(roomId);
        socket.emit("joinRoom", rejoin, (Ack) this::onJoinRoomAck);

    }

    protected void onJoinRoomAck(Object[] args) {
        runOnExecutor(() -> onJoinRoomCallback(args));
    }

    protected void publishRoom() {
        if (socket == null) {
            Logger.warn(TAG, "tried to send publish room while client is null");
            return;
        }
        socket.emit("publishRoom", messageFactory.createPublishRoomMessage(), (Ack) this::onPublishRoomAck);
    }

    /**
     * Unlike joinRoom, the ID is sent without a pattern check, under the "joinShortRoom" event.
     * The ack is handled the same way.
     */
    protected void joinShortRoom(String roomId) {
        Logger.debug(TAG, "joining short room " + roomId);
        JSONObject rejoin = messageFactory.createJoinRoomMessage(roomId);
        socket.emit("joinShortRoom", rejoin, (Ack) this::onJoinRoomAck);

    }

    /**
     * Lets subclasses fire listener events from socket callbacks while keeping those events on the
     * executor.
     */
    protected void notifyClientLeft() {
        runOnExecutor(this::onClientLeft);
    }

    @Override
    public void renegotiate() {
        runOnExecutor(this::sendRenegotiate);
    }

    @Override
    public void addTransceiver() {
        runOnExecutor(this::sendTransceiver);
    }

    protected void notifyRoomPublished(String instanceId, String sid, String roomId) {
        runOnExecutor(() -> onRoomPublished(instanceId, sid, roomId));
    }

    /**
     * Queued behind pending work, so earlier sends run before the socket is closed.
     */
    @Override
    public void disconnect() {
        runOnExecutor(this::release);
    }

    @Override
    public void sendOffer(SessionDescription sdp) {
        runOnExecutor(() -> postOffer(sdp));
    }

    @Override
    public void sendAnswer(SessionDescription sdp) {
        runOnExecutor(() -> postAnswer(sdp));
    }

    @Override
    public void sendCandidate(IceCandidate candidate) {
        runOnExecutor(() -> postCandidate(candidate));
    }

}
