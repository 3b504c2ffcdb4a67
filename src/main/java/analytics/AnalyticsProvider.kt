package analytics

import android.content.Context
import com.taldevo.report.analytics.Analytics
import com.taldevo.webphone.app.analytics.AnalyticsReport

/**
 * Other names for the accessors of app.permissions.Analytics.
 */
object AnalyticsProvider {
    @JvmStatic
    fun get(context: Context): Analytics = Analytics.getInstance(context)

    @JvmStatic
    fun getAnalytics(context: Context): Analytics = Analytics.getInstance(context)

    @JvmStatic
    fun getAnalyticsReport(context: Context): AnalyticsReport = app.permissions.Analytics.getAnalyticsReport(context)
}

fun getAnalyticsReport(context: Context): AnalyticsReport = AnalyticsProvider.getAnalyticsReport(context)
