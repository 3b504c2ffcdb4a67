package com.taldevo.webphone.app.support.aux_session

import android.content.Context
import app.auth.token.AccessTokenAuthenticator
import com.taldevo.webphone.session.BackendUriProvider
import com.taldevo.webrtc.apprtc.AppRtcClient
import com.taldevo.webrtc.controller.BaseSignalingController
import com.taldevo.webrtc.controller.SignalingControllerFactory
import com.taldevo.webrtc.controller.InitiatorSignalingController
import com.taldevo.webrtc.controller.JsonSignalingMessageFactory

/**
 * Every call returns a new InitiatorSignalingController with a fresh config, message factory and
 * token provider, bound to the given events and context.
 */
class ControllerFactory(private val context: Context) : SignalingControllerFactory {
    override fun createController(events: AppRtcClient.AppRtcClientEvents): BaseSignalingController {
        return InitiatorSignalingController(BackendUriProvider(context), JsonSignalingMessageFactory(), AccessTokenAuthenticator(context), null, events, context)
    }
}
