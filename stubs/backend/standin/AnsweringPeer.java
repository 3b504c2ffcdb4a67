/*
 * Shared part of the stand-ins for the phone's far ends (PcPeer, AgentPeer): joins the stand-in
 * signaling server as a listener, creates and publishes a room, answers the phone's WebRTC offer
 * through the org.webrtc stand-in and trades ICE candidates; the data channels the phone opens go
 * to onDataChannel. Blocking waits run pump while they wait, when called from the pump's thread.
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
import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

abstract class AnsweringPeer implements Closeable {
    private static final long TIMEOUT_MS = 30000;

    final String instanceId;
    private final String name = getClass().getSimpleName();
    private final Runnable pump;
    private final Thread pumpThread;
    private final Socket socket;
    private final CompletableFuture<String> published = new CompletableFuture<>();
    private final PeerConnectionFactory factory = PeerConnectionFactory.builder().createPeerConnectionFactory();
    private volatile PeerConnection peerConnection;
    private volatile String roomId;

    AnsweringPeer(String backendUrl, String authToken, String instanceId, Runnable pump) throws Exception {
        this.instanceId = instanceId;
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
    }

    /** Connects to the signaling server, creates a room and publishes it, waiting until it is. */
    final void publish() throws Exception {
        socket.connect();
        roomId = await(published, "room published");
    }

    public String roomId() {
        return roomId;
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

    /** A data channel the phone opened on the answered peer connection (on the signaling thread). */
    abstract void onDataChannel(DataChannel dataChannel);

    void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
    }

    final <T> T await(CompletableFuture<T> future, String what) throws Exception {
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            if (pump != null && Thread.currentThread() == pumpThread) {
                pump.run();
            }
            try {
                return future.get(10, TimeUnit.MILLISECONDS);
            } catch (TimeoutException e) {
                if (System.currentTimeMillis() > deadline) {
                    throw new TimeoutException(name + ": no " + what + " within " + TIMEOUT_MS + " ms");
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
            System.out.println(name + ": unreadable signal: " + e);
        }
    }

    private void answer(SessionDescription offer) {
        PeerConnection connection = factory.createPeerConnection(new PeerConnection.RTCConfiguration(new ArrayList<>()), new PeerConnection.Observer() {
            @Override
            public void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
                AnsweringPeer.this.onIceConnectionChange(newState);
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
                AnsweringPeer.this.onDataChannel(dataChannel);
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
                System.out.println(name + ": signal refused: " + args[0]);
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

    /** SDP callbacks; failures are printed, as the far end would log them. */
    private abstract class SdpCallback implements SdpObserver {
        @Override
        public void onCreateSuccess(SessionDescription sdp) {
        }

        @Override
        public void onSetSuccess() {
        }

        @Override
        public void onCreateFailure(String error) {
            System.out.println(name + ": " + error);
        }

        @Override
        public void onSetFailure(String error) {
            System.out.println(name + ": " + error);
        }
    }
}
