package com.taldevo.webphone.calling.video.settings

import android.content.Context

/**
 * Call preferences: whether a call starts with the camera on and on the speaker.
 */
class CallSettings(context: Context) {
    companion object {
        private const val PREFS_NAME = "call_settings"
        private const val KEY_VIDEO_ON_START = "video_on_start"
        private const val KEY_SPEAKER_ON_START = "speaker_on_start"
    }

    private val preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    var isVideoOnStart: Boolean
        get() = preferences.getBoolean(KEY_VIDEO_ON_START, true)
        set(value) = preferences.edit().putBoolean(KEY_VIDEO_ON_START, value).apply()

    var isSpeakerOnStart: Boolean
        get() = preferences.getBoolean(KEY_SPEAKER_ON_START, true)
        set(value) = preferences.edit().putBoolean(KEY_SPEAKER_ON_START, value).apply()
}
