/*
 * Supplies the signaling layer with an initiator-side controller: each createController call
 * builds a new InitiatorSignalingController. It is wired to a backend URI provider, a JSON message
 * factory, an access-token authenticator and the caller's events, and each of these uses the given
 * context.
 */
package com.taldevo.webphone.session

import android.content.Context
import app.auth.token.AccessTokenAuthenticator
import com.taldevo.webrtc.apprtc.AppRtcClient
import com.taldevo.webrtc.controller.BaseSignalingController
import com.taldevo.webrtc.controller.InitiatorSignalingController
import com.taldevo.webrtc.controller.SignalingControllerFactory
import com.taldevo.webrtc.controller.JsonSignalingMessageFactory

class ControllerFactoryImpl(private val context: Context) : SignalingControllerFactory {

    override fun createController(events: AppRtcClient.AppRtcClientEvents): BaseSignalingController {
        return InitiatorSignalingController(
            BackendUriProvider(context),
            JsonSignalingMessageFactory(),
            AccessTokenAuthenticator(context),
            null,
            events,
            context
        )
    }
}
