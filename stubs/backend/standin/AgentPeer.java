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

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.DataChannel;
import org.webrtc.PeerConnection;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AgentPeer extends AnsweringPeer {
    private final CompletableFuture<DataChannel> channelOpen = new CompletableFuture<>();
    private final CompletableFuture<Void> hungUp = new CompletableFuture<>();
    private final List<JSONObject> received = new CopyOnWriteArrayList<>();

    private AgentPeer(String backendUrl, String authToken, Runnable pump) throws Exception {
        super(backendUrl, authToken, "agent", pump);
    }

    /** Connects to the signaling server as the agent, creates a room and publishes it. */
    public static AgentPeer start(String backendUrl, String authToken, Runnable pump) throws Exception {
        AgentPeer peer = new AgentPeer(backendUrl, authToken, pump);
        peer.publish();
        return peer;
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
    void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
        if (newState == PeerConnection.IceConnectionState.CLOSED || newState == PeerConnection.IceConnectionState.DISCONNECTED) {
            hungUp.complete(null);
        }
    }

    @Override
    void onDataChannel(DataChannel dataChannel) {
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
}
