package com.taldevo.webphone.calling.video.session

import org.webrtc.SurfaceViewRenderer

/**
 * The call screen and its controller.
 */
interface CallContract {
    interface CallView {
        fun close()
        fun setMicOn(enabled: Boolean)
        fun setSpeakerOn(enabled: Boolean)
        fun setVideoOn(enabled: Boolean)
        fun setLocalVideoVisible(isVisible: Boolean)
        fun setRemoteVideoVisible(isVisible: Boolean)
        fun setLocalVideoAlpha(alpha: Float)
        fun setRemoteVideoAlpha(alpha: Float)
        fun setLocalVideoSize()
    }

    interface CallController {
        fun attachView(view: CallView)
        fun setLocalRenderer(renderer: SurfaceViewRenderer)
        fun setRemoteRenderer(renderer: SurfaceViewRenderer)
        fun start()
        fun stop()
        fun destroy()
        fun endCall()
        fun toggleMic()
        fun toggleSpeaker()
        fun toggleVideo()
        fun switchCamera()
    }
}
