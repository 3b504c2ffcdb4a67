package com.taldevo.webrtc;

/**
 * A room published by a peer: the peer's instance, its client id (sid) and the room to join.
 */
public class ConnectParams {
    private final String instanceId;
    private final String clientId;
    private final String roomId;

    public ConnectParams(String instanceId, String clientId, String roomId) {
        this.instanceId = instanceId;
        this.clientId = clientId;
        this.roomId = roomId;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getRoomId() {
        return roomId;
    }

    @Override
    public String toString() {
        return "ConnectParams{instanceId=" + instanceId + ", clientId=" + clientId + "}";
    }
}
