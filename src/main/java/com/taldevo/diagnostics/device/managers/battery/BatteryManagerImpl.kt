package com.taldevo.diagnostics.device.managers.battery

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager as AndroidBatteryManager
import com.taldevo.diagnostics.device.DeviceOperation
import com.taldevo.diagnostics.device.managers.permissions.PermissionChecker
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Reads the sticky ACTION_BATTERY_CHANGED broadcast. While monitoring, every change is passed to
 * the listeners; adding the first listener starts monitoring and removing the last one stops it.
 */
class BatteryManagerImpl(
    private val context: Context,
    private val permissionChecker: PermissionChecker
) : BatteryManager {

    private val listeners = CopyOnWriteArrayList<BatteryListener>()
    private var receiver: BroadcastReceiver? = null

    override fun getBatteryInfo(): BatteryInfo? {
        if (!permissionChecker.hasFeature(DeviceOperation.GET_BATTERY_INFO)) return null
        val intent = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            ?: return null
        return toBatteryInfo(intent)
    }

    @Synchronized
    override fun startMonitoring() {
        if (receiver != null) return
        val batteryReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val info = toBatteryInfo(intent) ?: return
                listeners.forEach { it.onBatteryChanged(info) }
            }
        }
        receiver = batteryReceiver
        context.registerReceiver(batteryReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    }

    @Synchronized
    private fun stopMonitoring() {
        receiver?.let { context.unregisterReceiver(it) }
        receiver = null
    }

    @Synchronized
    override fun addBatteryListener(listener: BatteryListener) {
        listeners.addIfAbsent(listener)
        startMonitoring()
    }

    @Synchronized
    override fun removeBatteryListener(listener: BatteryListener) {
        listeners.remove(listener)
        if (listeners.isEmpty()) stopMonitoring()
    }

    private fun toBatteryInfo(intent: Intent): BatteryInfo? {
        val level = intent.getIntExtra(AndroidBatteryManager.EXTRA_LEVEL, -1)
        val scale = intent.getIntExtra(AndroidBatteryManager.EXTRA_SCALE, -1)
        if (level < 0 || scale <= 0) return null
        val status = intent.getIntExtra(AndroidBatteryManager.EXTRA_STATUS, -1)
        return BatteryInfo(
            level = level * 100f / scale,
            health = toHealth(intent.getIntExtra(AndroidBatteryManager.EXTRA_HEALTH, AndroidBatteryManager.BATTERY_HEALTH_UNKNOWN)),
            isCharging = status == AndroidBatteryManager.BATTERY_STATUS_CHARGING ||
                status == AndroidBatteryManager.BATTERY_STATUS_FULL,
            plugged = intent.getIntExtra(AndroidBatteryManager.EXTRA_PLUGGED, 0),
            // The extra is in tenths of a degree Celsius.
            temperature = intent.getIntExtra(AndroidBatteryManager.EXTRA_TEMPERATURE, 0) / 10f,
            temperatureUnit = TemperatureUnit.CELSIUS,
            voltage = intent.getIntExtra(AndroidBatteryManager.EXTRA_VOLTAGE, 0),
            voltageUnit = VoltageUnit.MILLI_VOLTS,
            technology = intent.getStringExtra(AndroidBatteryManager.EXTRA_TECHNOLOGY)
        )
    }

    private fun toHealth(health: Int): Int = when (health) {
        AndroidBatteryManager.BATTERY_HEALTH_GOOD -> HEALTH_GOOD
        AndroidBatteryManager.BATTERY_HEALTH_OVERHEAT -> HEALTH_OVERHEAT
        AndroidBatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> HEALTH_OVER_VOLTAGE
        AndroidBatteryManager.BATTERY_HEALTH_COLD -> HEALTH_COLD
        AndroidBatteryManager.BATTERY_HEALTH_DEAD -> HEALTH_DEAD
        AndroidBatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> HEALTH_UNSPECIFIED_FAILURE
        else -> HEALTH_UNKNOWN
    }
}
