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

import org.webrtc.DataChannel;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

import RPC.RpcProto;

public final class PcPeer extends AnsweringPeer {
    public static final String MAIN = "main";
    public static final String SECONDARY = "secondary";
    /** Largest data-channel message this side sends. */
    public static final int MAX_PACKET_SIZE = 64 * 1024;
    private static final int CHUNK_SIZE = MAX_PACKET_SIZE - 16;
    private static final AtomicLong instanceCounter = new AtomicLong(System.currentTimeMillis() % 100000);

    private final String clientId;
    private final Map<String, Channel> channels = new ConcurrentHashMap<>();
    private final CompletableFuture<Void> channelsOpen = new CompletableFuture<>();
    private final CompletableFuture<RpcProto.Close.Reason> closedByPhone = new CompletableFuture<>();
    private final AtomicLong nextSeq = new AtomicLong(1);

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
        super(backendUrl, session.accessToken(), "pc-standin:" + instanceCounter.incrementAndGet(), pump);
        this.clientId = session.sid;
    }

    /** Connects to the signaling server as the PC, creates a room and publishes it. */
    public static PcPeer start(String backendUrl, IdentityProvider.Session session, Runnable pump) throws Exception {
        PcPeer peer = new PcPeer(backendUrl, session, pump);
        peer.publish();
        return peer;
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

    @Override
    void onDataChannel(DataChannel dataChannel) {
        Channel channel = new Channel(dataChannel);
        channels.put(dataChannel.label().toLowerCase().startsWith(MAIN) ? MAIN : SECONDARY, channel);
        dataChannel.registerObserver(channel);
    }

    // Requests the phone never answers (NoResponse methods, e.g. transfer_data.upload of a chunk).

    /** Sends one request on the channel without waiting for a reply. */
    public void send(String channel, String method, Message request) throws Exception {
        awaitChannels();
        channels.get(channel).send(request(nextSeq.getAndIncrement(), method, request.toByteString()));
    }
}
