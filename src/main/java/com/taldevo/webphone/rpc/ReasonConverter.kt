package com.taldevo.webphone.rpc

import com.taldevo.webrtc.WebRtcSessionController

/**
 * This when has no else branch. Adding a DisconnectReason value stops this from compiling until
 * the new value gets a mapping.
 */
fun toRpcReason(reason: WebRtcSessionController.DisconnectReason): RPC.Event.SessionEnded.SessionEndReason {
    return when (reason) {
        WebRtcSessionController.DisconnectReason.Unpair -> RPC.Event.SessionEnded.SessionEndReason.UNPAIR
        WebRtcSessionController.DisconnectReason.NewSession -> RPC.Event.SessionEnded.SessionEndReason.NEW_SESSION
        WebRtcSessionController.DisconnectReason.Error -> RPC.Event.SessionEnded.SessionEndReason.ERROR
        WebRtcSessionController.DisconnectReason.Disconnected -> RPC.Event.SessionEnded.SessionEndReason.DISCONNECTED
        WebRtcSessionController.DisconnectReason.BackgroundDisconnect -> RPC.Event.SessionEnded.SessionEndReason.BACKGROUND_DISCONNECT
        WebRtcSessionController.DisconnectReason.UserRequested -> RPC.Event.SessionEnded.SessionEndReason.USER_REQUESTED
    }
}
