/*
 * Reads the integer after the first colon of an instance id and compares it with the counter
 * stored by the last join. canJoin only checks that a counter parses, and join records it, or -1
 * when it does not parse.
 */
package com.taldevo.webrtc

import com.taldevo.log.Logger
import kotlin.math.abs

class IncomingConnectionValidator(private val maxDelta: Int = 1000) : RoomJoiner {
    private var lastCounter = -1

    private fun parseCounter(instanceId: String): Int? {
        // "x:42" gives 42, while no colon, a trailing colon or a tail like "a:3" gives null.
        val counterIndex = instanceId.indexOf(':')
        return when (counterIndex) {
            -1 -> null
            instanceId.length - 1 -> null
            else -> instanceId.substring(counterIndex + 1).toIntOrNull()
        }
    }

    override fun join(instanceId: String) {
        lastCounter = parseCounter(instanceId) ?: -1
    }

    override fun canJoin(instanceId: String): Boolean {
        return parseCounter(instanceId) != null
    }

    override fun isBlocked(instanceId: String): Boolean {
        Logger.log(TAG, "isNewerInstance instanceId=$instanceId")
        return parseCounter(instanceId)?.let { instanceIdCounter ->
            Logger.log(TAG, "isNewerInstance instanceIdCounter=$instanceIdCounter")
            // With lastCounter 5000 and maxDelta 1000, ids with counters 5001 and 3000 return
            // true, and 4500 and 5000 return false.
            if (instanceIdCounter > lastCounter) {
                // new client
                true
            } else if ((instanceIdCounter < lastCounter) && abs(lastCounter - instanceIdCounter) > maxDelta) {
                // a request from a previous client
                // if greater than the delta then the counter was reset
                true
            } else {
                false
            }
        } ?: false
    }

    companion object {
        const val TAG = "IncomingConnectionValidator"
    }
}
