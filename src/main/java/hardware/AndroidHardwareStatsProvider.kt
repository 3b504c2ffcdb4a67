package hardware

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Environment
import android.os.StatFs
import com.taldevo.webphone.stats.connectivity.ConnectivityProvider
import com.taldevo.webphone.stats.cpu.CpuCoreStats
import memory.RamStats
import storage.StorageStats
import java.io.File

/**
 * Reads core frequencies from sysfs, memory from ActivityManager, storage from StatFs and the
 * network from the given connectivity provider.
 */
class AndroidHardwareStatsProvider(
    private val context: Context,
    private val connectivityProvider: ConnectivityProvider
) : HardwareStatsProvider {

    private fun readFrequency(core: Int, name: String): Float =
        try {
            File("/sys/devices/system/cpu/cpu$core/cpufreq/$name").readText().trim().toFloat()
        } catch (e: Exception) {
            0f
        }

    override fun getCpuCores(): List<CpuCoreStats> = (0 until getCoresNum()).map {
        CpuCoreStats(readFrequency(it, "scaling_cur_freq"), readFrequency(it, "cpuinfo_min_freq"), readFrequency(it, "cpuinfo_max_freq"))
    }

    override fun getCoresNum(): Int = Runtime.getRuntime().availableProcessors()

    override fun getTemperature(): Float {
        val battery = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        // The extra is in tenths of a degree.
        return (battery?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) ?: 0) / 10f
    }

    override fun getRamStats(): RamStats {
        val info = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
        return RamStats(info.totalMem, info.availMem)
    }

    override fun getStorageStats(): List<StorageStats> {
        val result = mutableListOf(statsOf(StorageStats.INTERNAL, Environment.getDataDirectory()))
        // Removable volumes are the app's external dirs other than the primary one.
        context.getExternalFilesDirs(null).drop(1).filterNotNull().forEach {
            result.add(statsOf(StorageStats.EXTERNAL, it))
        }
        return result
    }

    private fun statsOf(type: Int, dir: File): StorageStats {
        val stat = StatFs(dir.path)
        return StorageStats(type, stat.totalBytes, stat.availableBytes)
    }

    override fun getConnectivityInfo(): ConnectivityProvider.ConnectivityInfo? = connectivityProvider.getConnectivityInfo()
}
