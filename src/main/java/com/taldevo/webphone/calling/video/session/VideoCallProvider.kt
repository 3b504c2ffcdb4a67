package com.taldevo.webphone.calling.video.session

import com.taldevo.log.Logger
import com.taldevo.webphone.app.support.call.SupportCallManager
import com.taldevo.webphone.app.support.call.SupportCallSession
import org.webrtc.SurfaceViewRenderer

/**
 * Hands the call screen the support call that is running, or null when there is none.
 */
class VideoCallProvider private constructor() {
    companion object {
        private const val TAG = "VideoCallProvider"
        private val instance = VideoCallProvider()

        @JvmStatic
        fun getInstance() = instance
    }

    fun getVideoCall(): VideoCall? = SupportCallManager.getInstance().session?.let { SupportVideoCall(it) }

    private class SupportVideoCall(private val session: SupportCallSession) : VideoCall {
        override val isActive get() = session.isActive
        override val isVideoSending get() = session.isVideoSending

        override fun setVideoMuted(muted: Boolean) = session.setVideoMuted(muted)

        // The support session captures from one camera only.
        override fun switchCamera() {
            Logger.warn(TAG, "switchCamera: the support session has no camera switch")
        }

        override fun setLocalRenderer(renderer: SurfaceViewRenderer) = session.setLocalVideo(renderer) {}

        override fun setRemoteRenderer(renderer: SurfaceViewRenderer) = session.setRemoteVideo(renderer) {}

        override fun setCallEndedListener(listener: (() -> Unit)?) =
            session.setCallEndedListener(listener?.let { SupportCallSession.CallEndedListener { it() } })

        override fun hangUp() = session.endCall()
    }
}
