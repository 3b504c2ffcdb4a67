package com.taldevo.webphone.calling.video.session.controller

import com.taldevo.webphone.calling.video.CallEnvironment
import com.taldevo.webphone.calling.video.audio.CallAudioManager
import com.taldevo.webphone.calling.video.session.CallContract
import com.taldevo.webphone.calling.video.session.VideoCall
import com.taldevo.webphone.calling.video.settings.CallSettings
import org.webrtc.SurfaceViewRenderer

/**
 * Drives the call screen over the running call: microphone, speaker, camera and hang-up. With no
 * call running the screen is closed on start.
 */
class CallControllerImpl(
    private val videoCall: VideoCall?,
    private val environment: CallEnvironment,
    private val audioManager: CallAudioManager,
    private val settings: CallSettings
) : CallContract.CallController {
    private var view: CallContract.CallView? = null
    private var videoOn = false

    override fun attachView(view: CallContract.CallView) {
        this.view = view
    }

    override fun setLocalRenderer(renderer: SurfaceViewRenderer) {
        videoCall?.setLocalRenderer(renderer)
    }

    override fun setRemoteRenderer(renderer: SurfaceViewRenderer) {
        videoCall?.setRemoteRenderer(renderer)
    }

    override fun start() {
        if (videoCall == null || !videoCall.isActive) {
            view?.close()
            return
        }
        videoCall.setCallEndedListener { view?.close() }
        audioManager.start()
        audioManager.isSpeakerOn = settings.isSpeakerOnStart
        audioManager.isMicOn = environment.hasMicPermission()
        videoOn = settings.isVideoOnStart && environment.hasCameraPermission()
        videoCall.setVideoMuted(!videoOn)
        view?.apply {
            setMicOn(audioManager.isMicOn)
            setSpeakerOn(audioManager.isSpeakerOn)
            setVideoOn(videoOn)
            setLocalVideoSize()
            setLocalVideoVisible(videoOn)
            setRemoteVideoVisible(true)
        }
    }

    override fun stop() {
        videoCall?.setCallEndedListener(null)
        audioManager.stop()
    }

    override fun destroy() {
        view = null
    }

    override fun endCall() {
        videoCall?.hangUp()
        view?.close()
    }

    override fun toggleMic() {
        if (!environment.hasMicPermission()) return
        audioManager.isMicOn = !audioManager.isMicOn
        view?.setMicOn(audioManager.isMicOn)
    }

    override fun toggleSpeaker() {
        audioManager.isSpeakerOn = !audioManager.isSpeakerOn
        view?.setSpeakerOn(audioManager.isSpeakerOn)
    }

    override fun toggleVideo() {
        if (!environment.hasCameraPermission()) return
        videoOn = !videoOn
        videoCall?.setVideoMuted(!videoOn)
        view?.setVideoOn(videoOn)
        view?.setLocalVideoVisible(videoOn)
    }

    override fun switchCamera() {
        videoCall?.switchCamera()
    }
}
