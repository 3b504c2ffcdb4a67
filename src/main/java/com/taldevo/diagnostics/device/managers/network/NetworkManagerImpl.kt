package com.taldevo.diagnostics.device.managers.network

import android.app.usage.NetworkStatsManager
import android.content.Context
import android.net.ConnectivityManager
import com.taldevo.diagnostics.device.DeviceOperation
import com.taldevo.diagnostics.device.MissingPermissionException
import com.taldevo.diagnostics.device.ValidationException
import com.taldevo.diagnostics.device.managers.permissions.PermissionChecker
import com.taldevo.diagnostics.device.managers.permissions.requireFeature

/** Device-wide traffic per connection type from NetworkStatsManager (needs usage access). */
class NetworkManagerImpl(
    private val context: Context,
    private val permissionChecker: PermissionChecker
) : NetworkManager {

    override fun getNetworkUsageInfo(startDate: Long, endDate: Long): NetworkUsageInfo {
        permissionChecker.requireFeature(DeviceOperation.GET_NETWORK_INFO)
        val statsManager = context.getSystemService(Context.NETWORK_STATS_SERVICE) as? NetworkStatsManager
            ?: throw ValidationException("NetworkStatsManager is not accessible")
        val usages = listOf(
            ConnectionType.WIFI to ConnectivityManager.TYPE_WIFI,
            ConnectionType.CELLULAR to ConnectivityManager.TYPE_MOBILE
        ).map { (type, networkType) ->
            @Suppress("DEPRECATION")
            val bucket = try {
                statsManager.querySummaryForDevice(networkType, null, startDate, endDate)
            } catch (e: SecurityException) {
                throw MissingPermissionException("Missing permission for ${DeviceOperation.GET_NETWORK_INFO}", e)
            }
            NetworkUsage(type, bucket?.rxBytes ?: 0L, bucket?.txBytes ?: 0L)
        }
        return NetworkUsageInfo(startDate, endDate, usages)
    }
}
