/*
 * Keeps per-transfer speed trackers and metric maps reported from the PC in two mutable maps keyed
 * by transfer id, held only in process memory. Callers put an entry when a transfer starts, read
 * it while the transfer runs and remove it at the end. Each put or remove returns the entry it
 * replaced or dropped, or null if there was none. isSupported ties the feature to the debug
 * transfer preference.
 */
package com.taldevo.webphone.services.transfer.metrics

import android.content.Context
import com.taldevo.webphone.AppPreferences

/**
 * Volatile in-memory storage for tracking transfer progress metrics.
 */
object TransferMetricsRegistry {

    private const val TAG = "TransferMetrics"

    private val speedTrackersById = mutableMapOf<Int, TransferSpeedTracker>()

    private val metricsFromPcById = mutableMapOf<Int, MutableMap<String, String>>()

    fun putSpeedTracker(transferId: Int, metrics: TransferSpeedTracker): TransferSpeedTracker? {
        return speedTrackersById.put(transferId, metrics)
    }

    fun putMetricsFromPc(transferId: Int, metricsFromPc: MutableMap<String, String>): MutableMap<String, String>? {
        return metricsFromPcById.put(transferId, metricsFromPc)
    }

    fun getSpeedTracker(transferId: Int): TransferSpeedTracker? {
        return speedTrackersById[transferId]
    }

    fun getMetricsFromPc(transferId: Int): MutableMap<String, String>? {
        return metricsFromPcById[transferId]
    }

    fun isSupported(context: Context): Boolean {
        return AppPreferences.isDebugTransferMode(context)
    }

    fun removeSpeedTracker(transferId: Int): TransferSpeedTracker? {
        return speedTrackersById.remove(transferId)
    }

    fun removeMetricsFromPc(transferId: Int): MutableMap<String, String>? {
        return metricsFromPcById.remove(transferId)
    }
}
