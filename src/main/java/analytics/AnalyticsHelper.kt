package analytics

import android.content.Context
import com.taldevo.report.analytics.Analytics
import com.taldevo.webphone.applicationServices.transfer.TransferReporter
import com.taldevo.webphone.boarding.logic.FileTransferReporter
import com.taldevo.webphone.renriTro.data.SessionRenriTroState
import hardware.HardwareStatsProviderFactory

object AnalyticsHelper {
    @JvmStatic
    fun getAnalytics(context: Context): Analytics = Analytics.getInstance(context)

    /**
     * File transfer events, with the session's link and the phone's connectivity.
     */
    @JvmStatic
    fun getTransferReporter(context: Context): TransferReporter = FileTransferReporter(
        Analytics.getInstance(context),
        SessionRenriTroState(),
        HardwareStatsProviderFactory().create(context.applicationContext)
    )
}
