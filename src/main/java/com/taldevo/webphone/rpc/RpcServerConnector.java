/*
 * Single-method hook that links an app server and a process server, reporting progress through a
 * status callback.
 */
package com.taldevo.webphone.rpc;

import com.taldevo.proto.rpc.AbsRpcServer;
import com.taldevo.webrtc.WebRtcSessionController;

@FunctionalInterface
public interface RpcServerConnector {

    void connect(
            AbsRpcServer appServer,
            AbsRpcServer processServer,
            WebRtcSessionController.StatusCallback statusCallback);
}
