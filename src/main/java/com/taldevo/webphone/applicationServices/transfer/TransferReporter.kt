/*
 * Base for transfer analytics. It turns a speed snapshot and the current connection into string
 * properties and sends them as events through AnalyticsReport, while subclasses decide in the
 * abstract report methods which events to send. buildTransferProps formats sizes, rates and
 * elapsed time to three decimals and adds bucket labels from two sorted maps. It then merges in
 * buildConnectionProps, so its result also carries the connection fields. Subclasses pass the
 * finished map to track.
 */
package com.taldevo.webphone.applicationServices.transfer

import com.taldevo.report.analytics.AnalyticsReport
import com.taldevo.webphone.services.transfer.metrics.TransferSpeedTracker
import com.taldevo.webphone.renriTro.logic.RenriTroConfig
import hardware.HardwareStatsProvider
import java.text.DecimalFormat
import java.util.Locale
import java.util.NavigableMap
import java.util.TreeMap

abstract class TransferReporter(
    private val analyticsReport: AnalyticsReport,
    private val transport: RenriTroConfig,
    private val hardwareStatsProvider: HardwareStatsProvider
) {
    /**
     * The pattern always prints three decimals, so 1.5 becomes "1.500", using the default locale's
     * decimal separator.
     */
    private val decimalFormat = DecimalFormat("0.000")

    private fun formatDecimal(value: Double): String {
        return decimalFormat.format(value)
    }

    // Label of the highest bucket strictly below the value, "0" when none matches.
    private fun lookupLabel(map: NavigableMap<Int, String>, value: Double): String {
        // The value is truncated first, and then lowerEntry takes the greatest key strictly below
        // it. For example, 500.7 becomes 500, whose highest lower key is 99, giving "small", while
        // exactly 99 falls to the Int.MIN_VALUE key and gives "tiny". "0" comes back only when the
        // value truncates to Int.MIN_VALUE.
        return map.lowerEntry(value.toInt())?.value ?: "0"
    }

    /**
     * Keys are exclusive lower bounds in kilobytes: values from 100 up are small, from 1000 up
     * medium, from 10000 up big, and from 100000 up huge.
     */
    private val sizeLabels: NavigableMap<Int, String> = TreeMap<Int, String>().apply {
        put(Int.MIN_VALUE, "tiny")
        put(99, "small")
        put(999, "medium")
        put(9999, "big")
        put(99999, "huge")
    }

    /**
     * Each label names the top of its range in KB/s. For example, an average of 750 has 500 as its
     * highest lower key, so it is labelled "1MBps", and anything above 50000 gets "100MBps".
     */
    private val rateLabels: NavigableMap<Int, String> = TreeMap<Int, String>().apply {
        put(Int.MIN_VALUE, "100KBps")
        put(100, "500KBps")
        put(500, "1MBps")
        put(1000, "5MBps")
        put(5000, "10MBps")
        put(10000, "50MBps")
        put(50000, "100MBps")
    }

    /**
     * ShareTransferHandler passes -1 here when the share item is missing, and otherwise passes the
     * item's secondsSinceRetry.
     */
    abstract fun reportTransferEnded(success: Boolean, retryCount: Int)

    protected fun buildConnectionProps(): Map<String, String> {
        val props = HashMap<String, String>()
        // Null names from the config become empty strings, so both type keys are always present.
        props[KEY_LOCAL_TYPE] = transport.userName.orEmpty()
        props[KEY_REMOTE_TYPE] = transport.deviceName.orEmpty()

        // Connectivity keys are added only when the provider returns info. Otherwise the map holds
        // just the two type keys.
        hardwareStatsProvider.getConnectivityInfo()?.let { info ->
            props[KEY_CONNECTION_TYPE] = info.connectionType.lowercase(Locale.getDefault())
            props[KEY_RSSI] = info.rssi.toString()
            props[KEY_LINK_MBPS] = formatDecimal(info.downLink.megabits)
            // Int.MIN_VALUE marks a missing channel and is sent as "na", as is a wifi range of
            // "unknown".
            props[KEY_WIFI_CHANNEL] = when (info.wifiChannel) {
                Int.MIN_VALUE -> VALUE_NA
                else -> info.wifiChannel.toString()
            }
            props[KEY_WIFI_RANGE] = when (info.wifiRange) {
                "unknown" -> VALUE_NA
                else -> info.wifiRange
            }
        }
        return props
    }

    protected fun buildTransferProps(
        metrics: TransferSpeedTracker.TransferSpeedSnapshot,
        mimeType: String,
    ): Map<String, String> {
        // Converts milliseconds to seconds, so 2500 ms becomes 2.5 and is sent as "2.500".
        val elapsedSeconds = metrics.elapsedTimeMillis / 1000.0

        val transferredKBytes = metrics.transferredBytes.kilobytes
        val sizeKBytes = metrics.fileSize.kilobytes
        val avgSpeedKBps = metrics.totalSpeed.kilobytes
        val maxSpeedKBps = metrics.maxSpeed.kilobytes
        val deviationKBps = metrics.deviationSpeed.kilobytes

        val props = HashMap<String, String>()
        props[KEY_SEND_TIME] = formatDecimal(elapsedSeconds)
        props[KEY_SIZE] = formatDecimal(sizeKBytes)
        // The bucket is taken from the same kilobyte value that is sent under the size key.
        props[KEY_SIZE_GROUPED] = lookupLabel(sizeLabels, sizeKBytes)
        props[KEY_TRANSFERRED] = formatDecimal(transferredKBytes)
        props[KEY_PEAK_RATE] = formatDecimal(maxSpeedKBps)
        props[KEY_RATE] = formatDecimal(avgSpeedKBps)
        props[KEY_DEVIATION] = formatDecimal(deviationKBps)
        // The rate bucket uses the average speed, not the peak speed.
        props[KEY_RATE_GROUPED] = lookupLabel(rateLabels, avgSpeedKBps)

        // Connection fields are merged last, so on a shared key they would overwrite a transfer
        // field. The two key sets here do not overlap.
        props.putAll(buildConnectionProps())
        return props
    }

    protected fun track(event: String, props: Map<String, String>) {
        // The event goes to AnalyticsReport with exactly the given name and properties, and no
        // fields are added here.
        analyticsReport.report(event, props)
    }

    abstract fun reportUploadMetrics(
        metrics: TransferSpeedTracker.TransferSpeedSnapshot,
        mimeType: String,
        properties: Map<String, String>
    )

    abstract fun reportDownloadMetrics(
        metrics: TransferSpeedTracker.TransferSpeedSnapshot,
        mimeType: String,
        properties: Map<String, String>
    )

    abstract fun reportFailure(
        metrics: TransferSpeedTracker.TransferSpeedSnapshot,
        mimeType: String,
        properties: Map<String, String>
    )

    abstract fun reportCompletion()

    companion object {
        private const val KEY_SEND_TIME = "sendTime"
        private const val KEY_SIZE = "size"
        private const val KEY_SIZE_GROUPED = "sizeGrouped"
        private const val KEY_TRANSFERRED = "transferred"
        private const val KEY_PEAK_RATE = "peakRate"
        private const val KEY_DEVIATION = "deviation"
        private const val KEY_RATE = "rate"
        private const val KEY_RATE_GROUPED = "rateGrouped"
        private const val KEY_LOCAL_TYPE = "localType"
        private const val KEY_REMOTE_TYPE = "remoteType"
        private const val KEY_CONNECTION_TYPE = "connectionType"
        private const val KEY_RSSI = "rssi"
        private const val KEY_LINK_MBPS = "linkMbps"
        private const val KEY_WIFI_CHANNEL = "wifiChannel"
        private const val KEY_WIFI_RANGE = "wifiRange"
        private const val VALUE_NA = "na"
    }
}
