package com.taldevo.webphone.stats.cpu

/**
 * Frequencies of one CPU core in kHz; 0 when the core does not report them.
 */
data class CpuCoreStats(val currentFrequency: Float, val minFrequency: Float, val maxFrequency: Float)
