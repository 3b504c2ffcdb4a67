package connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.taldevo.diagnostics.device.DeviceOperation
import com.taldevo.diagnostics.device.managers.permissions.PermissionChecker
import com.taldevo.diagnostics.device.managers.permissions.requireFeature

/** Connected means the active network has internet capability. */
class ConnectivityProviderImpl(
    private val context: Context,
    private val permissionChecker: PermissionChecker
) : ConnectivityProvider {

    override fun isConnected(): Boolean {
        permissionChecker.requireFeature(DeviceOperation.GET_NETWORK_INFO)
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        val network = manager.activeNetwork ?: return false
        return manager.getNetworkCapabilities(network)
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
    }
}
