package com.taldevo.webphone.utils

import android.os.SystemClock
import java.util.concurrent.ConcurrentHashMap

/**
 * Measures the time since start(id) for each id, in milliseconds.
 */
class ElapsedTimeTracker {
    private val starts = ConcurrentHashMap<Int, Long>()

    fun start(id: Int) {
        starts[id] = SystemClock.elapsedRealtime()
    }

    /**
     * 0 for an id that was never started.
     */
    fun getElapsedTime(id: Int): Long {
        val start = starts[id] ?: return 0
        return SystemClock.elapsedRealtime() - start
    }
}
