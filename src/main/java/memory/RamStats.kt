package memory

/**
 * RAM in bytes.
 */
data class RamStats(val total: Long, val available: Long)
