package analytics

import android.content.Context
import com.taldevo.report.analytics.Analytics

object AnalyticsFactory {
    @JvmStatic
    fun create(context: Context): Analytics = Analytics.getInstance(context)
}
