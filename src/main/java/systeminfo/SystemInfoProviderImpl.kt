package systeminfo

import android.os.Build
import android.os.SystemClock
import com.taldevo.diagnostics.device.DeviceOperation
import com.taldevo.diagnostics.device.managers.permissions.PermissionChecker
import com.taldevo.diagnostics.device.managers.permissions.requireFeature
import java.io.File

/** Build values, and memory from /proc/meminfo (kB values). */
class SystemInfoProviderImpl(private val permissionChecker: PermissionChecker) : SystemInfoProvider {

    private fun readMemInfo(): Map<String, Long> = try {
        File("/proc/meminfo").readLines().mapNotNull { line ->
            val parts = line.split(':', limit = 2)
            val kb = parts.getOrNull(1)?.trim()?.split(' ')?.firstOrNull()?.toLongOrNull()
            if (kb == null) null else parts[0] to kb * 1024
        }.toMap()
    } catch (e: Exception) {
        emptyMap()
    }

    override fun getSystemInfo(): SystemInfo {
        permissionChecker.requireFeature(DeviceOperation.GET_MEMORY_INFO)
        val memInfo = readMemInfo()
        return SystemInfo(
            Build.MANUFACTURER ?: "",
            Build.MODEL ?: "",
            Build.BRAND ?: "",
            Build.VERSION.RELEASE ?: "",
            Build.VERSION.SDK_INT,
            memInfo["MemTotal"] ?: 0L,
            memInfo["MemAvailable"] ?: 0L,
            SystemClock.elapsedRealtime()
        )
    }
}
