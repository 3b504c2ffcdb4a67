/*
 * Holds the local and remote protocol versions of a session. RpcSessionManager registers it with
 * the service manager after a compatible handshake.
 */
package com.taldevo.webphone.services.session;

import com.taldevo.proto.rpc.services.session.ProtocolVersion;

public class SessionVersions {
    private final ProtocolVersion localVersion;
    private final ProtocolVersion remoteVersion;

    /**
     * Package-private, so only classes in this package can create it.
     */
    SessionVersions(ProtocolVersion localVersion, ProtocolVersion remoteVersion) {
        this.localVersion = localVersion;
        this.remoteVersion = remoteVersion;
    }

    public ProtocolVersion getLocalVersion() {
        return localVersion;
    }

    public ProtocolVersion getRemoteVersion() {
        return remoteVersion;
    }
}
