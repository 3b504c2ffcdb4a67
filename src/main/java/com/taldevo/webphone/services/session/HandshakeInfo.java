/*
 * Wraps a handshake request and exposes the container and operating-system names and versions it
 * carries, reading each value from the request on every call.
 */
package com.taldevo.webphone.services.session;

import com.taldevo.proto.rpc.services.session.HandshakeRequest;

/**
 * Information collected on handshake
 */
public class HandshakeInfo {

    /**
     * Set once; every getter delegates to it.
     */
    private final HandshakeRequest request;

    /* package */
    HandshakeInfo(HandshakeRequest handshakeRequest) {
        request = handshakeRequest;
    }

    public String getContainerName() {
        return request.getContainerName();
    }

    public String getContainerVersion() {
        return request.getContainerVersion();
    }

    public String getOsName() {
        return request.getOsName();
    }

    public String getOsVersion() {
        return request.getOsVersion();
    }
}
