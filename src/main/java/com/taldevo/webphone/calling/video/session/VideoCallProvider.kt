package com.taldevo.webphone.calling.video.session

import com.taldevo.webphone.WebPhoneApplication
import com.taldevo.webphone.app.support.call.SupportCallManager
import com.taldevo.webphone.app.support.call.SupportCallSession
import com.taldevo.webrtc.camera.CameraController
import org.webrtc.SurfaceViewRenderer

/**
 * Hands the call screen the support call that is running, or null when there is none.
 */
class VideoCallProvider private constructor() {
    companion object {
        private val instance = VideoCallProvider()

        @JvmStatic
        fun getInstance() = instance
    }

    fun getVideoCall(): VideoCall? = SupportCallManager.getInstance().session?.let { SupportVideoCall(it) }

    private class SupportVideoCall(private val session: SupportCallSession) : VideoCall {
        override val isActive get() = session.isActive
        override val isVideoSending get() = session.isVideoSending

        override fun setVideoMuted(muted: Boolean) = session.setVideoMuted(muted)

        // The session's camera, while it captures: its lens switches between front and back.
        override fun switchCamera() {
            CameraController.getInstance(WebPhoneApplication.instance).controls?.lens?.toggleFacing {}
        }

        override fun setLocalRenderer(renderer: SurfaceViewRenderer) = session.setLocalVideo(renderer) {}

        override fun setRemoteRenderer(renderer: SurfaceViewRenderer) = session.setRemoteVideo(renderer) {}

        override fun setCallEndedListener(listener: (() -> Unit)?) =
            session.setCallEndedListener(listener?.let { SupportCallSession.CallEndedListener { it() } })

        override fun hangUp() = session.endCall()
    }
}
