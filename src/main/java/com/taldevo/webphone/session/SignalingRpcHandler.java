/*
 * Wires the peer connection's data channels to a pair of RPC servers for one WebRTC session.
 * leaveRoom creates fresh main and secondary servers and hands them to the RpcServerConnector.
 * When the connector reports back, the servers are started on the controller's thread, but only
 * while the session is CONNECTING and only if they are still the current pair. connect opens one
 * data channel per server, and once both channels are bound, the room info is passed to
 * processRemoteSession. updateSettings stops and discards both servers, and the next leaveRoom
 * creates a new pair.
 */
package com.taldevo.webphone.session;

import com.taldevo.proto.rpc.AbsRpcServer;
import com.taldevo.webphone.rpc.PeerConnectionRpcConnection;
import com.taldevo.webphone.rpc.PeerConnectionRpcServer;
import com.taldevo.webphone.rpc.ReasonConverter;
import com.taldevo.webphone.rpc.RpcServerConnector;
import com.taldevo.webrtc.RoomConnection;
import com.taldevo.webrtc.WebRtcSessionController;
import com.taldevo.webrtc.apprtc.AppRtcClient;
import com.taldevo.webrtc.apprtc.PeerConnectionClient;
import com.taldevo.webrtc.apprtc.PeerDataChannel;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Opens the main and secondary data channels of the peer connection, binds them
 * to the rpc servers and starts the servers while the session is connecting.
 */
public class SignalingRpcHandler implements RoomConnection {
    private static final String MAIN_PROTOCOL = "main";
    private static final String SECONDARY_PROTOCOL = "secondary";

    private PeerConnectionRpcServer mainServer;
    private PeerConnectionRpcServer secondaryServer;
    /**
     * Receives the new server pair in leaveRoom and later calls back with a SessionResult, which
     * leads to onRpcReady.
     */
    private RpcServerConnector rpcReadyCallback;

    public SignalingRpcHandler(RpcServerConnector rpcReady) {
        this.rpcReadyCallback = rpcReady;
    }

    // connect the channel and bind it to the given server; onConnect runs once the channel is bound
    private void connectChannel(
            final WebRtcSessionController sessionController,
            String label,
            String channelName,
            PeerConnectionClient client,
            final PeerConnectionRpcServer server,
            final Runnable onConnect
    ) {
        PeerConnectionClient.DataChannelParameters channelSettings = new PeerConnectionClient.DataChannelParameters(
                true,
                -1,
                -1,
                channelName,
                false,
                -1
        );

        // One RPC connection per channel. Its channel listener is handed to createDataChannel now,
        // while the channel itself is attached to it only when the channel callback fires.
        final PeerConnectionRpcConnection rpcConnection = new PeerConnectionRpcConnection();

        // Without a peer connection client no channel is opened, but onConnect still runs. With a
        // null client, both calls from connect count down the counter immediately, and the session
        // proceeds.
        if (client == null) {
            onConnect.run();
            return;
        }

        // label names the channel to the client, while channelName travels in the channel
        // parameters. The last argument receives the opened PeerDataChannel.
        client.createDataChannel(channelSettings, label,
                rpcConnection.createChannelListener(),
                peerDataChannel -> onChannelConnected(sessionController, rpcConnection, server, onConnect, peerDataChannel));
    }

    /**
     * The channel is set before the connection is added, so the server never holds an unwired
     * connection. onConnect runs last so the ready count only drops after the server has the
     * connection.
     */
    private static void bindAndRun(PeerConnectionRpcConnection rpcConnection, PeerDataChannel peerDataChannel, PeerConnectionRpcServer server, Runnable onConnect) {
        rpcConnection.setChannel(peerDataChannel);
        server.addConnection(rpcConnection);
        onConnect.run();
    }

    /**
     * The binding is posted onto the session controller instead of running in the data channel
     * callback, so it is serialized with the controller's other work.
     */
    private static void onChannelConnected(WebRtcSessionController sessionController, PeerConnectionRpcConnection rpcConnection, PeerConnectionRpcServer server, Runnable onConnect, PeerDataChannel peerDataChannel) {
        sessionController.post(() ->
                bindAndRun(rpcConnection, peerDataChannel, server, onConnect));
    }

    // when all channels are connected, hand the room info to the sessionController.
    private static void onChannelReady(AtomicInteger channelReady, WebRtcSessionController sessionController, AppRtcClient.AppRtcRoomInfo appRtcRoomInfo) {
        // The counter starts at 2. When the first bound channel arrives it drops to 1 and nothing
        // happens; the second brings it to 0, and the room info is handed over.
        int expectedChannels = channelReady.decrementAndGet();
        if (expectedChannels <= 0) {
            sessionController.processRemoteSession(appRtcRoomInfo);
        }
    }

    /**
     * Identity check against the current mainServer: a callback captured for an older pair, or one
     * arriving after updateSettings set mainServer to null, starts nothing. The secondary server
     * is started before the main server, whose onListenComplete runs startCallAsync.
     */
    private void startIfConnecting(AbsRpcServer server, WebRtcSessionController sessionController) {
        if (mainServer == server && sessionController.getState() == WebRtcSessionController.SessionState.CONNECTING) {
            secondaryServer.start();
            mainServer.start();
        }
    }

    /**
     * The result is ignored; whether to start depends only on the server identity and the state,
     * checked on the controller's thread.
     */
    private void onRpcReady(WebRtcSessionController sessionController, AbsRpcServer server, WebRtcSessionController.SessionResult result) {
        sessionController.post(() -> startIfConnecting(server, sessionController));
    }

    @Override
    public void connect(WebRtcSessionController sessionController, PeerConnectionClient client, AppRtcClient.AppRtcRoomInfo appRtcRoomInfo) {
        // The signaling parameters are applied only when a client exists; the channels are still
        // processed either way.
        if (client != null) {
            client.setSignalingParameters(appRtcRoomInfo);
        }

        // Counts the two channels still to be bound; see onChannelReady.
        final AtomicInteger channelReady = new AtomicInteger(2);
        Runnable onChannelReady = () -> SignalingRpcHandler.onChannelReady(channelReady, sessionController, appRtcRoomInfo);

        connectChannel(sessionController, "MainChannel", MAIN_PROTOCOL, client, mainServer, onChannelReady);
        connectChannel(sessionController, "SecondaryChannel", SECONDARY_PROTOCOL, client, secondaryServer, onChannelReady);
    }

    @Override
    public void updateSettings(WebRtcSessionController sessionController, WebRtcSessionController.DisconnectReason reason) {
        // Each server is stopped with the disconnect reason converted to its RPC form, then set to
        // null. A second call does nothing, and any pending startIfConnecting no longer matches.
        if (secondaryServer != null) {
            secondaryServer.stop(ReasonConverter.toRpcReason(reason));
            secondaryServer = null;
        }

        if (mainServer != null) {
            mainServer.stop(ReasonConverter.toRpcReason(reason));
            mainServer = null;
        }
    }

    @Override
    public void leaveRoom(WebRtcSessionController sessionController) {
        // Every call creates a new pair; the previous references are replaced without being
        // stopped here.
        this.mainServer = new PeerConnectionRpcServer();
        this.secondaryServer = new PeerConnectionRpcServer();
        this.mainServer.onListenComplete = sessionController::startCallAsync;

        // keep the server created here, so a later session is not started by this callback
        AbsRpcServer server = this.mainServer;
        rpcReadyCallback.connect(
                server,
                secondaryServer,
                result -> onRpcReady(sessionController, server, result)
        );
    }

    @Override
    public void disconnect() {
    }

    @Override
    public boolean isConnected() {
        return false;
    }
}
