package com.taldevo.diagnostics.device.managers.cpu

/** Per-core frequencies in [frequencyUnit]; a value of 0 means the core reported none (offline). */
data class CpuCore(
    val index: Int,
    val currentFrequency: Long,
    val minFrequency: Long,
    val maxFrequency: Long
)

data class CpuInfo(
    val coresCount: Int,
    val cores: List<CpuCore>,
    val frequencyUnit: FrequencyUnit,
    val abi: String,
    val hardware: String
)
