package systeminfo

/** Device and OS identity plus memory totals. */
interface SystemInfoProvider {
    fun getSystemInfo(): SystemInfo
}

data class SystemInfo(
    val manufacturer: String,
    val model: String,
    val brand: String,
    val osVersion: String,
    val sdkInt: Int,
    val totalRamBytes: Long,
    val availableRamBytes: Long,
    val uptimeMillis: Long
)
