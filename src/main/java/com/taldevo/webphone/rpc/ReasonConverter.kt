/*
 * Maps each WebRTC disconnect reason one-to-one onto the protobuf close reason of the matching
 * name.
 */
package com.taldevo.webphone.rpc

import RPC.RpcProto

import com.taldevo.webrtc.WebRtcSessionController

object ReasonConverter {
    /**
     * Lets Java callers use ReasonConverter.toRpcReason directly instead of going through
     * INSTANCE.
     */
    @JvmStatic
    fun toRpcReason(reason: WebRtcSessionController.DisconnectReason): RpcProto.Close.Reason {
        // The when is an expression with no else branch, so adding a DisconnectReason value stops
        // this compiling until it gets a mapping.
        return when (reason) {
            WebRtcSessionController.DisconnectReason.Unpair -> RpcProto.Close.Reason.UNPAIR
            WebRtcSessionController.DisconnectReason.NewSession -> RpcProto.Close.Reason.NEW_SESSION
            WebRtcSessionController.DisconnectReason.Error -> RpcProto.Close.Reason.ERROR
            WebRtcSessionController.DisconnectReason.Disconnected -> RpcProto.Close.Reason.DISCONNECTED
            WebRtcSessionController.DisconnectReason.BackgroundDisconnect -> RpcProto.Close.Reason.BACKGROUND_DISCONNECT
            WebRtcSessionController.DisconnectReason.UserRequested -> RpcProto.Close.Reason.USER_REQUESTED
        }
    }
}
