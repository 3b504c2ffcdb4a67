/*
 * Stand-in for the PC companion, the other end of the phone's session: it joins the stand-in
 * signaling server as a listener, creates and publishes a room, answers the phone's WebRTC offer
 * through the org.webrtc stand-in (in-process peer connection, data channels, no media) and speaks
 * the RPC framing on the "main" and "secondary" data channels: RPC.Envelope requests in
 * packet.Packet WHOLE/BEGIN/ONGOING/END chunks of at most 64K, responses matched by seq.
 *
 * Use: PcPeer pc = PcPeer.start(backend.url(), pcSession, pump) with the PC's session at the
 * stand-in identity provider (e.g. backend.idp.signInAnonymously("pc"), or the session a phone
 * approved the PC's user code with); ...the phone joins the room...;
 * pc.handshake(flavor); pc.call("info.Info.getInfo", request, Reply.parser()); pc.close().
 * Blocking calls run pump (e.g. idling the Android main looper) while they wait, when they are
 * called from the thread the pump belongs to. Each reply that comes back is printed.
 */
package backend.standin;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.taldevo.proto.packet.Packet;
import com.taldevo.proto.rpc.services.session.HandshakeRequest;
import com.taldevo.proto.rpc.services.session.HandshakeResponse;
import com.taldevo.proto.rpc.services.session.ProtocolVersion;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

import RPC.RpcProto;

public final class PcPeer implements Closeable {
    public static final String MAIN = "main";
    public static final String SECONDARY = "secondary";
    /** Largest data-channel message this side sends. */
    public static final int MAX_PACKET_SIZE = 64 * 1024;
    private static final int CHUNK_SIZE = MAX_PACKET_SIZE - 16;
    private static final long TIMEOUT_MS = 30000;
    private static final AtomicLong instanceCounter = new AtomicLong(System.currentTimeMillis() % 100000);

    private final String instanceId = "pc-standin:" + instanceCounter.incrementAndGet();
    private final Runnable pump;
    private final Thread pumpThread;
    private final String clientId;
    private final Socket socket;
    private final CompletableFuture<String> published = new CompletableFuture<>();
    private final Map<String, Channel> channels = new ConcurrentHashMap<>();
    private final CompletableFuture<Void> channelsOpen = new CompletableFuture<>();
    private final CompletableFuture<RpcProto.Close.Reason> closedByPhone = new CompletableFuture<>();
    private final AtomicLong nextSeq = new AtomicLong(1);
    private final PeerConnectionFactory factory = PeerConnectionFactory.builder().createPeerConnectionFactory();
    private volatile PeerConnection peerConnection;
    private volatile String roomId;

    /** One RPC channel: reassembly of incoming chunks and the replies awaited on it. */
    private final class Channel implements DataChannel.Observer {
        final DataChannel dataChannel;
        final ByteArrayOutputStream reassembly = new ByteArrayOutputStream();
        final Map<Long, CompletableFuture<RpcProto.Response>> pending = new ConcurrentHashMap<>();
        final Map<Long, Consumer<RpcProto.Response>> events = new ConcurrentHashMap<>();

        Channel(DataChannel dataChannel) {
            this.dataChannel = dataChannel;
        }

        @Override
        public void onBufferedAmountChange(long previousAmount) {
        }

        @Override
        public void onStateChange() {
            if (dataChannel.state() == DataChannel.State.OPEN
                    && channels.values().stream().filter(c -> c.dataChannel.state() == DataChannel.State.OPEN).count() == 2) {
                channelsOpen.complete(null);
            } else if (dataChannel.state() == DataChannel.State.CLOSED) {
                for (CompletableFuture<RpcProto.Response> reply : pending.values()) {
                    reply.completeExceptionally(new IllegalStateException("channel closed"));
                }
            }
        }

        @Override
        public void onMessage(DataChannel.Buffer buffer) {
            try {
                byte[] bytes = new byte[buffer.data.remaining()];
                buffer.data.get(bytes);
                Packet packet = Packet.parseFrom(bytes);
                if (packet.getType() != Packet.Type.WHOLE) {
                    if (packet.getType() == Packet.Type.BEGIN) {
                        reassembly.reset();
                    }
                    packet.getPayload().writeTo(reassembly);
                    if (packet.getType() != Packet.Type.END) {
                        return;
                    }
                }
                byte[] envelopeBytes = packet.getType() == Packet.Type.WHOLE ? packet.getPayload().toByteArray() : reassembly.toByteArray();
                reassembly.reset();
                RpcProto.Envelope envelope = RpcProto.Envelope.parseFrom(envelopeBytes);
                if (envelope.getType() == RpcProto.Envelope.Type.CLOSED) {
                    System.out.println("PcPeer: closed by the phone: " + envelope.getClose().getReason());
                    closedByPhone.complete(envelope.getClose().getReason());
                } else if (envelope.getType() == RpcProto.Envelope.Type.RESPONSE) {
                    RpcProto.Response response = envelope.getResponse();
                    System.out.println("PcPeer: reply " + response.getSeq() + " on " + dataChannel.label() + ": "
                            + (response.getSuccess() ? response.getPayload().size() + " bytes" : "error " + response.getError()));
                    Consumer<RpcProto.Response> event = events.get(response.getSeq());
                    CompletableFuture<RpcProto.Response> reply = pending.remove(response.getSeq());
                    if (event != null) {
                        event.accept(response);
                    } else if (reply != null) {
                        reply.complete(response);
                    }
                }
            } catch (java.io.IOException e) {
                System.out.println("PcPeer: unreadable message: " + e);
            }
        }

        void send(RpcProto.Envelope envelope) {
            byte[] data = envelope.toByteArray();
            int chunks = Math.max(1, (data.length + CHUNK_SIZE - 1) / CHUNK_SIZE);
            for (int i = 0; i < chunks; i++) {
                Packet.Type type = chunks == 1 ? Packet.Type.WHOLE
                        : i == 0 ? Packet.Type.BEGIN : i == chunks - 1 ? Packet.Type.END : Packet.Type.ONGOING;
                int from = i * CHUNK_SIZE;
                byte[] packet = Packet.newBuilder().setType(type)
                        .setPayload(ByteString.copyFrom(data, from, Math.min(CHUNK_SIZE, data.length - from)))
                        .build().toByteArray();
                if (!dataChannel.send(new DataChannel.Buffer(ByteBuffer.wrap(packet), true))) {
                    throw new IllegalStateException("data channel is not open");
                }
            }
        }
    }

    private PcPeer(String backendUrl, IdentityProvider.Session session, Runnable pump) throws Exception {
        this.pump = pump;
        this.pumpThread = Thread.currentThread();
        this.clientId = session.sid;
        IO.Options options = new IO.Options();
        options.forceNew = true;
        options.reconnection = false;
        options.path = "/socket.io";
        socket = IO.socket(backendUrl.replaceAll("/$", "") + SignalingServer.LISTENER, options);
        socket.on(Socket.EVENT_CONNECT, args -> authenticate(session.accessToken()))
                .on(Socket.EVENT_CONNECT_ERROR, args -> published.completeExceptionally(
                        new IllegalStateException("signaling connect error: " + (args.length > 0 ? args[0] : ""))))
                .on("signal", this::onSignal);
        socket.connect();
    }

    /** Connects to the signaling server as the PC, creates a room and publishes it. */
    public static PcPeer start(String backendUrl, IdentityProvider.Session session, Runnable pump) throws Exception {
        PcPeer peer = new PcPeer(backendUrl, session, pump);
        peer.roomId = peer.await(peer.published, "room published");
        return peer;
    }

    public String roomId() {
        return roomId;
    }

    public String instanceId() {
        return instanceId;
    }

    /** This PC's session id, the sid its room is published with. */
    public String clientId() {
        return clientId;
    }

    /** Waits until the phone has connected and both data channels are open. */
    public void awaitChannels() throws Exception {
        await(channelsOpen, "data channels open");
    }

    /** Sends the session handshake (protocol 2.6 of the given flavor) and returns the phone's answer. */
    public HandshakeResponse handshake(String flavor) throws Exception {
        HandshakeRequest request = HandshakeRequest.newBuilder()
                .setVersion(ProtocolVersion.newBuilder().setMajor(2).setMinor(6).setFlavor(flavor))
                .setRequestOobEncryptionKey(true)
                .setContainerName("PC stand-in")
                .setContainerVersion("1.0")
                .setOsName("Windows")
                .setOsVersion("10")
                .build();
        return call("session.Session.handshake", request, HandshakeResponse.parser());
    }

    /** Calls "package.Service.method" on the main channel and returns the reply. */
    public <T extends Message> T call(String method, Message request, Parser<T> replyParser) throws Exception {
        return call(MAIN, method, request, replyParser);
    }

    public <T extends Message> T call(String channel, String method, Message request, Parser<T> replyParser) throws Exception {
        RpcProto.Response response = callRaw(channel, method, request.toByteString());
        if (!response.getSuccess()) {
            throw new RpcError(response.getError());
        }
        return replyParser.parseFrom(response.getPayload());
    }

    /** Sends one request as is and returns the response envelope's body, success or not. */
    public RpcProto.Response callRaw(String channel, String method, ByteString payload) throws Exception {
        awaitChannels();
        Channel target = channels.get(channel);
        long seq = nextSeq.getAndIncrement();
        CompletableFuture<RpcProto.Response> reply = new CompletableFuture<>();
        target.pending.put(seq, reply);
        target.send(request(seq, method, payload));
        return await(reply, method);
    }

    /** Registers for an event ("package.Service.registerEventX"); each event's payload goes to onEvent. */
    public void register(String channel, String method, Message request, Consumer<RpcProto.Response> onEvent) throws Exception {
        awaitChannels();
        Channel target = channels.get(channel);
        long seq = nextSeq.getAndIncrement();
        target.events.put(seq, onEvent);
        target.send(request(seq, method, request.toByteString()));
    }

    /** The reason the phone gave when it closed the RPC connection, waiting for it. */
    public RpcProto.Close.Reason awaitClosedByPhone() throws Exception {
        return await(closedByPhone, "close notice");
    }

    /** Hangs up: closes the peer connection and leaves the signaling server. */
    @Override
    public void close() {
        PeerConnection connection = peerConnection;
        if (connection != null) {
            connection.close();
        }
        socket.disconnect();
    }

    /** Thrown by call when the phone answers with an error response. */
    public static final class RpcError extends Exception {
        public RpcError(String message) {
            super(message);
        }
    }

    private static RpcProto.Envelope request(long seq, String method, ByteString payload) {
        return RpcProto.Envelope.newBuilder().setType(RpcProto.Envelope.Type.REQUEST)
                .setRequest(RpcProto.Request.newBuilder().setSeq(seq).setOrigMethodName(method).setPayload(payload))
                .build();
    }

    private <T> T await(CompletableFuture<T> future, String what) throws Exception {
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            if (pump != null && Thread.currentThread() == pumpThread) {
                pump.run();
            }
            try {
                return future.get(10, TimeUnit.MILLISECONDS);
            } catch (TimeoutException e) {
                if (System.currentTimeMillis() > deadline) {
                    throw new TimeoutException("PcPeer: no " + what + " within " + TIMEOUT_MS + " ms");
                }
            } catch (ExecutionException e) {
                throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
            }
        }
    }

    // Signaling, on the socket.io client's thread.

    private void authenticate(String authToken) {
        socket.emit("authenticate", json("authToken", authToken), (Ack) args -> {
            if (!isOk(args)) {
                published.completeExceptionally(new IllegalStateException("authenticate: " + args[0]));
                return;
            }
            socket.emit("createRoom", new JSONObject(), (Ack) created -> {
                if (created.length != 2 || !(created[1] instanceof JSONObject)) {
                    published.completeExceptionally(new IllegalStateException("createRoom: " + created[0]));
                    return;
                }
                String room = ((JSONObject) created[1]).optString("roomToken");
                socket.emit("publishRoom", json("instanceId", instanceId), (Ack) done -> {
                    if (isOk(done)) {
                        published.complete(room);
                    } else {
                        published.completeExceptionally(new IllegalStateException("publishRoom: " + done[0]));
                    }
                });
            });
        });
    }

    private void onSignal(Object[] args) {
        try {
            JSONObject message = new JSONObject(((JSONObject) args[0]).getString("message"));
            String type = message.optString("type");
            if ("offer".equals(type)) {
                answer(new SessionDescription(SessionDescription.Type.OFFER, message.getString("sdp")));
            } else if ("candidate".equals(type) && peerConnection != null) {
                peerConnection.addIceCandidate(new IceCandidate(message.getString("id"), message.getInt("label"), message.getString("candidate")));
            }
        } catch (JSONException e) {
            System.out.println("PcPeer: unreadable signal: " + e);
        }
    }

    private void answer(SessionDescription offer) {
        PeerConnection connection = factory.createPeerConnection(new PeerConnection.RTCConfiguration(new ArrayList<>()), new PeerConnection.Observer() {
            @Override
            public void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
            }

            @Override
            public void onIceCandidate(IceCandidate candidate) {
                JSONObject message = json("type", "candidate");
                put(message, "id", candidate.sdpMid);
                put(message, "label", candidate.sdpMLineIndex);
                put(message, "candidate", candidate.sdp);
                signal(message);
            }

            @Override
            public void onDataChannel(DataChannel dataChannel) {
                Channel channel = new Channel(dataChannel);
                channels.put(dataChannel.label().toLowerCase().startsWith(MAIN) ? MAIN : SECONDARY, channel);
                dataChannel.registerObserver(channel);
            }
        });
        peerConnection = connection;
        connection.setRemoteDescription(new SdpCallback() {
            @Override
            public void onSetSuccess() {
                connection.createAnswer(new SdpCallback() {
                    @Override
                    public void onCreateSuccess(SessionDescription answer) {
                        connection.setLocalDescription(new SdpCallback() {
                            @Override
                            public void onSetSuccess() {
                                JSONObject message = json("type", "answer");
                                put(message, "sdp", answer.description);
                                signal(message);
                            }
                        }, answer);
                    }
                }, new MediaConstraints());
            }
        }, offer);
    }

    private void signal(JSONObject message) {
        socket.emit("signal", json("message", message.toString()), (Ack) args -> {
            if (!isOk(args)) {
                System.out.println("PcPeer: signal refused: " + args[0]);
            }
        });
    }

    private static boolean isOk(Object[] args) {
        return args.length == 2 && "ok".equals(args[1]);
    }

    private static JSONObject json(String key, Object value) {
        JSONObject json = new JSONObject();
        put(json, key, value);
        return json;
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(key, e);
        }
    }

    /** SDP callbacks; failures are printed, as the PC would log them. */
    private abstract static class SdpCallback implements SdpObserver {
        @Override
        public void onCreateSuccess(SessionDescription sdp) {
        }

        @Override
        public void onSetSuccess() {
        }

        @Override
        public void onCreateFailure(String error) {
            System.out.println("PcPeer: " + error);
        }

        @Override
        public void onSetFailure(String error) {
            System.out.println("PcPeer: " + error);
        }
    }

    // Requests the phone never answers (NoResponse methods, e.g. transfer_data.upload of a chunk).

    /** Sends one request on the channel without waiting for a reply. */
    public void send(String channel, String method, Message request) throws Exception {
        awaitChannels();
        channels.get(channel).send(request(nextSeq.getAndIncrement(), method, request.toByteString()));
    }
}
