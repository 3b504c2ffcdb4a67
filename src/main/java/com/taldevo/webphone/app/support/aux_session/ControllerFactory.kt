package com.taldevo.webphone.app.support.aux_session

import android.content.Context
import com.taldevo.webphone.app.support.session.SupportSignalingConfig
import com.taldevo.webrtc.apprtc.AppRtcClient
import com.taldevo.webrtc.controller.BaseSignalingController
import com.taldevo.webrtc.controller.SignalingControllerFactory
import com.taldevo.webrtc.controller.SignalingMessageFactory
import com.taldevo.webrtc.controller.SocketSignalingController
import auth.AuthTokenProvider

/**
 * Every call returns a new SocketSignalingController with a fresh config, message factory and
 * token provider, bound to the given events and context.
 */
class ControllerFactory(private val context: Context) : SignalingControllerFactory {
    override fun createController(events: AppRtcClient.AppRtcClientEvents): BaseSignalingController {
        return SocketSignalingController(SupportSignalingConfig(), SignalingMessageFactory(), AuthTokenProvider(), null, events, context)
    }
}
