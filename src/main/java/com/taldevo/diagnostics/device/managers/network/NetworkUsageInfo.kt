package com.taldevo.diagnostics.device.managers.network

/** Bytes received and sent over one connection type in [startTime, endTime] (epoch ms). */
data class NetworkUsage(val type: ConnectionType, val rxBytes: Long, val txBytes: Long)

data class NetworkUsageInfo(
    val startTime: Long,
    val endTime: Long,
    val usages: List<NetworkUsage>
)
