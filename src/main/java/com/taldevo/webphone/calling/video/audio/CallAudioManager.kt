package com.taldevo.webphone.calling.video.audio

import android.content.Context
import android.media.AudioManager

/**
 * Audio routing for a call: communication mode while the call screen runs, speaker and microphone
 * switches. The mode in use before start() is restored by stop().
 */
class CallAudioManager private constructor(private val audioManager: AudioManager) {
    companion object Factory {
        fun create(context: Context): CallAudioManager =
            CallAudioManager(context.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
    }

    private var savedMode = AudioManager.MODE_NORMAL

    fun start() {
        savedMode = audioManager.mode
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
    }

    fun stop() {
        audioManager.mode = savedMode
    }

    var isSpeakerOn: Boolean
        get() = audioManager.isSpeakerphoneOn
        set(value) {
            audioManager.isSpeakerphoneOn = value
        }

    var isMicOn: Boolean
        get() = !audioManager.isMicrophoneMute
        set(value) {
            audioManager.isMicrophoneMute = !value
        }
}
