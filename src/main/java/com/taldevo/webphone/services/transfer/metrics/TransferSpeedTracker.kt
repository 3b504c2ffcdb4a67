/*
 * Computes speeds in bytes per second for one transfer from progress events, measured against a
 * fixed start time. updateTransferred stores the latest byte count and closes a speed segment only
 * once at least two seconds have passed since the last closed segment. Each closed segment feeds
 * the last speed, the maximum speed and the population standard deviation. finish sets the end
 * time and replaces the last speed with the overall average. snapshot then formats every figure as
 * a DataSize.
 */
package com.taldevo.webphone.services.transfer.metrics

import com.taldevo.webphone.utils.units.DataSize
import org.apache.commons.math3.stat.descriptive.moment.StandardDeviation
import kotlin.math.max

/**
 * Tracked upload/download speed metrics for a single shared file.
 */
class TransferSpeedTracker(
    private val startTime: Long
) {
    /**
     * This is set only when a segment closes or in finish, so it marks the end of the last closed
     * segment, not the time of the last event.
     */
    private var lastUpdateTime: Long = startTime

    private var fileSize: Long = 0

    private var transferredBytes: Long = 0

    private var lastTransferredBytes: Long = 0

    private var lastSegmentSpeed: Long = 0

    private var maxSpeed: Long = 0

    private val sizeFormatter: DataSize = DataSize()

    /**
     * Population (not bias-corrected) deviation over the recorded segment speeds. It stays NaN
     * until a segment is recorded, and toLong turns NaN into 0 in snapshot.
     */
    private val speedStatistics = StandardDeviation(false)

    private fun elapsedMillis(): Long {
        return lastUpdateTime - startTime
    }

    private fun averageSpeed(): Long {
        // With zero elapsed time the double division gives infinity, or NaN when no bytes were
        // transferred, and toLong turns these into Long.MAX_VALUE or 0.
        return (transferredBytes / elapsedMillis().toDouble().toSeconds()).toLong()
    }

    private fun recordSegment(millis: Long) {
        val seconds = millis.toDouble().toSeconds()
        // For example, 3,000,000 new bytes over 2500 ms gives 1,200,000 bytes per second.
        lastSegmentSpeed = ((transferredBytes - lastTransferredBytes) / seconds).toLong()
        maxSpeed = max(lastSegmentSpeed, maxSpeed)
        speedStatistics.increment(lastSegmentSpeed.toDouble())

        lastTransferredBytes = transferredBytes
        // Because millis was measured from lastUpdateTime, this sum equals the event time that
        // ended the segment.
        lastUpdateTime += millis
    }

    /**
     * @return true if a speed segment was recorded
     */
    fun updateTransferred(transferred: Long, srcFileSize: Long, eventTimeMillis: Long): Boolean {
        fileSize = srcFileSize
        transferredBytes = transferred

        val segmentMillis = eventTimeMillis - lastUpdateTime
        // Events less than 2000 ms after the last segment still update the byte count, so the next
        // recorded segment covers all bytes since then.
        return if (segmentMillis < MIN_SEGMENT_MILLIS) {
            false
        } else {
            recordSegment(segmentMillis)
            true
        }
    }

    /**
     * Ends the tracking.
     */
    fun finish(
        transferred: Long,
        srcFileSize: Long,
        finishTimeMillis: Long,
        replaceTransferred: Boolean
    ) {
        if (replaceTransferred) {
            transferredBytes = transferred
        }
        lastUpdateTime = finishTimeMillis
        fileSize = srcFileSize
        // The last speed reported after finishing is the overall average, not the speed of the
        // final stretch.
        lastSegmentSpeed = averageSpeed()
        maxSpeed = max(lastSegmentSpeed, maxSpeed)
    }

    fun snapshot(): TransferSpeedSnapshot {
        return TransferSpeedSnapshot(
            elapsedMillis(),
            sizeFormatter.fromBytes(lastSegmentSpeed),
            sizeFormatter.fromBytes(averageSpeed()),
            sizeFormatter.fromBytes(maxSpeed),
            sizeFormatter.fromBytes(speedStatistics.result.toLong()),
            sizeFormatter.fromBytes(transferredBytes),
            sizeFormatter.fromBytes(fileSize)
        )
    }

    private fun Double.toSeconds(): Double {
        return this / MILLIS_PER_SECOND
    }

    data class TransferSpeedSnapshot(
        val elapsedTimeMillis: Long,
        val lastSegmentSpeed: DataSize,
        val totalSpeed: DataSize,
        val maxSpeed: DataSize,
        val deviationSpeed: DataSize,
        val transferredBytes: DataSize,
        val fileSize: DataSize
    )

    companion object {
        const val MILLIS_PER_SECOND = 1000
        const val MIN_SEGMENT_MILLIS = 2 * MILLIS_PER_SECOND
    }
}
