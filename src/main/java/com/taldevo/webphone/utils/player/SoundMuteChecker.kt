/*
 * Reports whether sound is muted, reading app preferences on each call.
 */
package com.taldevo.webphone.utils.player

import android.content.Context
import com.taldevo.webphone.AppPreferences

class SoundMuteChecker(private val context: Context) {
    fun isMuted(): Boolean {
        return AppPreferences.isSoundMute(context)
    }
}
