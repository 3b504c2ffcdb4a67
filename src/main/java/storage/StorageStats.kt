package storage

/**
 * One storage volume in bytes; type is StorageStats.INTERNAL or StorageStats.EXTERNAL.
 */
data class StorageStats(val type: Int, val total: Long, val available: Long) {
    companion object {
        const val INTERNAL = 1
        const val EXTERNAL = 2
    }
}
