/*
 * Stand-in for the support agent's side of a support call or aux session: it joins the stand-in
 * signaling server as a listener, creates and publishes a room (the room the phone is sent to),
 * answers the phone's WebRTC offer through the org.webrtc stand-in and speaks on the phone's data
 * channel: UTF-8 JSON messages with a "type" (the agent's pointer, mirroring and message requests)
 * in both directions.
 *
 * Use: AgentPeer agent = AgentPeer.start(backend.url(), token, pump); ...the phone joins
 * agent.roomId()...; agent.awaitChannel(); agent.send(json); agent.close().
 */
package backend.standin;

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

import java.io.Closeable;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class AgentPeer implements Closeable {
    private static final long TIMEOUT_MS = 30000;

    private final Runnable pump;
    private final Thread pumpThread;
    private final Socket socket;
    private final CompletableFuture<String> published = new CompletableFuture<>();
    private final CompletableFuture<DataChannel> channelOpen = new CompletableFuture<>();
    private final CompletableFuture<Void> hungUp = new CompletableFuture<>();
    private final List<JSONObject> received = new CopyOnWriteArrayList<>();
    private final PeerConnectionFactory factory = PeerConnectionFactory.builder().createPeerConnectionFactory();
    private volatile PeerConnection peerConnection;
    private volatile String roomId;

    private AgentPeer(String backendUrl, String authToken, Runnable pump) throws Exception {
        this.pump = pump;
        this.pumpThread = Thread.currentThread();
        IO.Options options = new IO.Options();
        options.forceNew = true;
        options.reconnection = false;
        options.path = "/socket.io";
        socket = IO.socket(backendUrl.replaceAll("/$", "") + SignalingServer.LISTENER, options);
        socket.on(Socket.EVENT_CONNECT, args -> authenticate(authToken))
                .on(Socket.EVENT_CONNECT_ERROR, args -> published.completeExceptionally(
                        new IllegalStateException("signaling connect error: " + (args.length > 0 ? args[0] : ""))))
                .on("signal", this::onSignal);
        socket.connect();
    }

    /** Connects to the signaling server as the agent, creates a room and publishes it. */
    public static AgentPeer start(String backendUrl, String authToken, Runnable pump) throws Exception {
        AgentPeer peer = new AgentPeer(backendUrl, authToken, pump);
        peer.roomId = peer.await(peer.published, "room published");
        return peer;
    }

    public String roomId() {
        return roomId;
    }

    /** Waits until the phone has connected and its data channel is open. */
    public void awaitChannel() throws Exception {
        await(channelOpen, "data channel open");
    }

    /** Sends one JSON message to the phone on its data channel. */
    public void send(JSONObject message) throws Exception {
        DataChannel channel = await(channelOpen, "data channel open");
        byte[] bytes = message.toString().getBytes(StandardCharsets.UTF_8);
        if (!channel.send(new DataChannel.Buffer(ByteBuffer.wrap(bytes), true))) {
            throw new IllegalStateException("data channel is not open");
        }
    }

    /** The messages the phone sent so far, oldest first. */
    public List<JSONObject> received() {
        return received;
    }

    /** Waits until the phone closed the peer connection or the data channel. */
    public void awaitHangUp() throws Exception {
        await(hungUp, "hang-up");
    }

    @Override
    public void close() {
        PeerConnection connection = peerConnection;
        if (connection != null) {
            connection.close();
        }
        socket.disconnect();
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
                    throw new TimeoutException("AgentPeer: no " + what + " within " + TIMEOUT_MS + " ms");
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
                socket.emit("publishRoom", json("instanceId", "agent"), (Ack) done -> {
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
            System.out.println("AgentPeer: unreadable signal: " + e);
        }
    }

    private void answer(SessionDescription offer) {
        PeerConnection connection = factory.createPeerConnection(new PeerConnection.RTCConfiguration(new ArrayList<>()), new PeerConnection.Observer() {
            @Override
            public void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
                if (newState == PeerConnection.IceConnectionState.CLOSED || newState == PeerConnection.IceConnectionState.DISCONNECTED) {
                    hungUp.complete(null);
                }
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
                dataChannel.registerObserver(new DataChannel.Observer() {
                    @Override
                    public void onBufferedAmountChange(long previousAmount) {
                    }

                    @Override
                    public void onStateChange() {
                        if (dataChannel.state() == DataChannel.State.OPEN) {
                            channelOpen.complete(dataChannel);
                        } else if (dataChannel.state() == DataChannel.State.CLOSED) {
                            hungUp.complete(null);
                        }
                    }

                    @Override
                    public void onMessage(DataChannel.Buffer buffer) {
                        byte[] bytes = new byte[buffer.data.remaining()];
                        buffer.data.get(bytes);
                        try {
                            received.add(new JSONObject(new String(bytes, StandardCharsets.UTF_8)));
                        } catch (JSONException e) {
                            System.out.println("AgentPeer: unreadable message: " + e);
                        }
                    }
                });
                if (dataChannel.state() == DataChannel.State.OPEN) {
                    channelOpen.complete(dataChannel);
                }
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
                System.out.println("AgentPeer: signal refused: " + args[0]);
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

    /** SDP callbacks; failures are printed, as the agent's console would log them. */
    private abstract static class SdpCallback implements SdpObserver {
        @Override
        public void onCreateSuccess(SessionDescription sdp) {
        }

        @Override
        public void onSetSuccess() {
        }

        @Override
        public void onCreateFailure(String error) {
            System.out.println("AgentPeer: " + error);
        }

        @Override
        public void onSetFailure(String error) {
            System.out.println("AgentPeer: " + error);
        }
    }
}
