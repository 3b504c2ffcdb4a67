package com.taldevo.diagnostics.device.managers.battery

/**
 * One battery snapshot. level is a percentage (0..100). health is one of the HEALTH_* codes below.
 */
data class BatteryInfo(
    val level: Float,
    val health: Int,
    val isCharging: Boolean,
    val plugged: Int,
    val temperature: Float,
    val temperatureUnit: TemperatureUnit,
    val voltage: Int,
    val voltageUnit: VoltageUnit,
    val technology: String?
)

const val HEALTH_UNKNOWN = -1
const val HEALTH_UNSPECIFIED_FAILURE = 0
const val HEALTH_GOOD = 1
const val HEALTH_OVERHEAT = 2
const val HEALTH_OVER_VOLTAGE = 3
const val HEALTH_COLD = 4
const val HEALTH_DEAD = 5
