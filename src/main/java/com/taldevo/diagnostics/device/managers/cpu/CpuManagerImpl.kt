package com.taldevo.diagnostics.device.managers.cpu

import android.os.Build
import com.taldevo.diagnostics.device.DeviceOperation
import com.taldevo.diagnostics.device.managers.permissions.PermissionChecker
import com.taldevo.diagnostics.device.managers.permissions.requireFeature
import java.io.File

/** Reads the core count and the cpufreq values (kHz) of every core from sysfs. */
class CpuManagerImpl(private val permissionChecker: PermissionChecker) : CpuManager {

    private fun readKhz(core: Int, name: String): Long =
        File("/sys/devices/system/cpu/cpu$core/cpufreq/$name").let {
            try {
                if (it.canRead()) it.readText().trim().toLong() else 0L
            } catch (e: Exception) {
                0L
            }
        }

    override fun getCpuInfo(): CpuInfo {
        permissionChecker.requireFeature(DeviceOperation.GET_CPU_INFO)
        val count = Runtime.getRuntime().availableProcessors()
        val cores = (0 until count).map { core ->
            CpuCore(
                core,
                readKhz(core, "scaling_cur_freq") / 1000,
                readKhz(core, "cpuinfo_min_freq") / 1000,
                readKhz(core, "cpuinfo_max_freq") / 1000
            )
        }
        return CpuInfo(
            count,
            cores,
            FrequencyUnit.MHz,
            Build.SUPPORTED_ABIS.firstOrNull() ?: "",
            Build.HARDWARE ?: ""
        )
    }
}
