package com.taldevo.webphone.calling.video.session

import org.webrtc.SurfaceViewRenderer

/**
 * The media side of a running call, as the call screen drives it.
 */
interface VideoCall {
    val isActive: Boolean
    val isVideoSending: Boolean
    fun setVideoMuted(muted: Boolean)
    fun switchCamera()
    fun setLocalRenderer(renderer: SurfaceViewRenderer)
    fun setRemoteRenderer(renderer: SurfaceViewRenderer)
    fun setCallEndedListener(listener: (() -> Unit)?)
    fun hangUp()
}
