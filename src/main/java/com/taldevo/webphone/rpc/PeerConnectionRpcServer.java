/*
 * RPC server whose connections are handed in through addConnection instead of being accepted.
 * Connections added before listen() are queued; listen() passes them to onConnectionArrived and
 * then runs onListenComplete. While listening, each new connection is passed on immediately.
 */
package com.taldevo.webphone.rpc;

import com.taldevo.proto.rpc.AbsRpcServer;

import java.util.ArrayList;
import java.util.List;

public class PeerConnectionRpcServer extends AbsRpcServer {
    /**
     * Set by listen() and cleared by stopListening(); decides whether addConnection queues a
     * connection or forwards it.
     */
    boolean listening = false;
    List<PeerConnectionRpcConnection> pendingConnections = new ArrayList<>();
    public Runnable onListenComplete = PeerConnectionRpcServer::doNothingOnStart;

    @Override
    protected void listen() {
        listening = true;
        for (PeerConnectionRpcConnection connection : pendingConnections) {
            onConnectionArrived(connection, PeerConnectionRpcServer::doNothingOnListen);
        }
        pendingConnections.clear();
        onListenComplete.run();
    }

    @Override
    protected void stopListening() {
        listening = false;
    }

    private static void doNothingOnStart() {}

    private static void doNothingOnListen() {}
    private static void doNothingOnConnect() {}

    public void addConnection(PeerConnectionRpcConnection connection) {
        if (listening) {
            onConnectionArrived(connection, PeerConnectionRpcServer::doNothingOnConnect);
        } else {
            pendingConnections.add(connection);
        }
    }
}
