package app.permissions

import android.content.Context
import analytics.AnalyticsHelper
import app.commands.CommandSink
import app.commands.ControlListener
import com.taldevo.webphone.app.analytics.AnalyticsReport
import com.taldevo.webphone.app.analytics.PermissionAnalytics
import com.taldevo.webphone.app.support.analytics.AnalyticsListener
import com.taldevo.webphone.applicationServices.transfer.TransferReporter
import com.taldevo.webphone.app.support.analytics.MirroringAnalytics
import com.taldevo.webphone.app.support.analytics.PairingAnalytics
import com.taldevo.webphone.app.support.analytics.PeerConnectionAnalytics
import com.taldevo.webphone.rate_us.RateUsContextListener
import com.taldevo.report.analytics.Analytics as Recorder

/**
 * Entry point to the local analytics recorder and to the reporters built on top of it. Callers
 * use several names for the same thing; each returns the one recorder or a reporter wrapping it.
 */
class Analytics private constructor() {

    companion object {
        private const val EVENT_RATE_US = "rate_us"
        private const val KEY_ACTION = "action"

        @JvmStatic
        fun getInstance(context: Context): Recorder = Recorder.getInstance(context)

        @JvmStatic
        fun get(context: Context): Recorder = getInstance(context)

        @JvmStatic
        fun create(context: Context): Recorder = getInstance(context)

        @JvmStatic
        fun createAnalytics(context: Context): Recorder = getInstance(context)

        @JvmStatic
        fun getAnalyticsReport(context: Context): AnalyticsReport = AnalyticsReport(getInstance(context))

        @JvmStatic
        fun reportFor(context: Context): AnalyticsReport = getAnalyticsReport(context)

        @JvmStatic
        fun getPermissionAnalyticsReport(context: Context): PermissionAnalytics =
            PermissionAnalytics(getInstance(context))

        @JvmStatic
        fun permissionCallbacksFor(context: Context): PermissionAnalytics = getPermissionAnalyticsReport(context)

        /**
         * Connection events of a WebRTC session (connected, connection type, disconnected).
         */
        @JvmStatic
        fun getTracker(context: Context): ControlListener = PeerConnectionAnalytics(getInstance(context), false)

        @JvmStatic
        fun getRtcStatsReporter(context: Context): ControlListener = getTracker(context)

        @JvmStatic
        fun getAnalyticsListener(context: Context): ControlListener = getTracker(context)

        /**
         * Pairing events of a WebRTC session (started, ended, code ready or expired).
         */
        @JvmStatic
        fun getReporter(context: Context): CommandSink = PairingAnalytics(getInstance(context), false)

        @JvmStatic
        fun getRtcEventLogger(context: Context): CommandSink = getReporter(context)

        @JvmStatic
        fun getStatsListener(context: Context): CommandSink = getReporter(context)

        /**
         * User actions of a support call (hang up, camera, microphone, mirroring).
         */
        @JvmStatic
        fun getCallAnalytics(context: Context): AnalyticsListener = MirroringAnalytics(getInstance(context), false)

        @JvmStatic
        fun getFileTransferReporter(context: Context): TransferReporter = AnalyticsHelper.getTransferReporter(context)

        /**
         * Each rate-us outcome is recorded as one event whose action tells which.
         */
        @JvmStatic
        fun getRateUsListener(context: Context): RateUsContextListener {
            val recorder = getInstance(context)
            return object : RateUsContextListener {
                override fun onRateUsShown(context: Context) =
                    recorder.track(EVENT_RATE_US, mapOf(KEY_ACTION to "shown"))

                override fun onRateUsDismissed(context: Context) =
                    recorder.track(EVENT_RATE_US, mapOf(KEY_ACTION to "dismissed"))

                override fun onRateUsCompleted(context: Context) =
                    recorder.track(EVENT_RATE_US, mapOf(KEY_ACTION to "completed"))
            }
        }
    }
}
