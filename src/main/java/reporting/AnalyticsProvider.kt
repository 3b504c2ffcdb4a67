package reporting

import android.content.Context
import com.taldevo.report.analytics.Analytics

object AnalyticsProvider {
    @JvmStatic
    fun getAnalytics(context: Context): Analytics = Analytics.getInstance(context)
}
