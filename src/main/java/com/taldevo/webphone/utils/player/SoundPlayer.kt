/*
 * Keeps one process-wide SoundPool that holds four short notification-type sounds and plays them
 * on demand. load must run first. Until it does, the stored IDs are null and every play method
 * does nothing.
 */
package com.taldevo.webphone.utils.player

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import com.hp.quickdrop.R
import com.taldevo.log.Logger
import java.io.IOException

object SoundPlayer {

    const val TAG = "Player"
    /**
     * Replaced by each load call. The sound IDs below are only valid for the pool that returned
     * them.
     */
    private var pool: SoundPool? = null
    private var fileCompletionSoundId: Int? = null
    private var noteCompletionSoundId: Int? = null
    private var pairSoundId: Int? = null
    private var hapticsSoundId: Int? = null

    private fun playSound(soundId: Int) {
        // Full volume on both channels, priority 1, no looping, normal speed.
        pool?.play(soundId, 1f, 1f, 1, 0, 1f)
    }

    fun load(context: Context) {
        val contentType = AudioAttributes.CONTENT_TYPE_SONIFICATION
        val usage = AudioAttributes.USAGE_NOTIFICATION

        val audioAttributes = AudioAttributes.Builder()
            .setUsage(usage)
            .setContentType(contentType)
            .build()
        // At most four sounds can play at once.
        pool = SoundPool.Builder().setMaxStreams(4)
            .setAudioAttributes(audioAttributes).build()
        // SoundPool loads asynchronously, so playing an ID before its load completes may produce
        // no sound.
        fileCompletionSoundId = pool?.load(context, R.raw.file_completion_sound, 1)
        noteCompletionSoundId = pool?.load(context, R.raw.note_completaion_sound, 1)
        pairSoundId = pool?.load(context, R.raw.pair_sound, 1)
        hapticsSoundId = pool?.load(context, R.raw.haptics_sound, 1)
    }

    fun playFileCompletion() {
        fileCompletionSoundId?.let { playSound(it) }
    }

    fun playHaptics() {
        hapticsSoundId?.let { playSound(it) }
    }

    fun playNoteCompletion() {
        noteCompletionSoundId?.let { playSound(it) }
    }

    fun playPair() {
        pairSoundId?.let { playSound(it) }
    }

    fun release() {
        try {
            pool?.release()
        } catch (e: IOException) {
            Logger.error(TAG, "Failed to release player: $e")
        }
    }
}
