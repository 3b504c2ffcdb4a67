package hardware

import android.content.Context
import com.taldevo.webphone.applicationFeatures.FeatureFlagsAccessor
import com.taldevo.webphone.setup.SetupPermissions
import com.taldevo.webphone.stats.connectivity.AndroidConnectivityProvider

class HardwareStatsProviderFactory {
    fun create(context: Context): HardwareStatsProvider = AndroidHardwareStatsProvider(
        context,
        AndroidConnectivityProvider(context, SetupPermissions(context, FeatureFlagsAccessor.get(context)))
    )
}
