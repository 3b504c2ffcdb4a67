package hardware

import com.taldevo.webphone.stats.connectivity.ConnectivityProvider
import com.taldevo.webphone.stats.cpu.CpuCoreStats
import memory.RamStats
import storage.StorageStats

/**
 * CPU, memory, storage and network readings of the phone.
 */
interface HardwareStatsProvider {
    fun getCpuCores(): List<CpuCoreStats>

    fun getCoresNum(): Int

    /**
     * Degrees Celsius of the battery, the closest reading apps can get; 0 when unknown.
     */
    fun getTemperature(): Float

    fun getRamStats(): RamStats

    fun getStorageStats(): List<StorageStats>

    fun getConnectivityInfo(): ConnectivityProvider.ConnectivityInfo?
}
