package com.taldevo.diagnostics.device.managers.storage

/** A folder at the top of a storage location, with the total size of the files under it. */
data class FolderInfo(
    val name: String,
    val path: String,
    val sizeBytes: Long,
    val filesCount: Int,
    val lastModified: Long
)

/** Total, free and used bytes; the detailed form also splits usage by category and counts apps. */
data class StorageStats(
    val totalBytes: Long,
    val freeBytes: Long,
    val usedBytes: Long,
    val categories: Map<FileCategory, Long> = emptyMap(),
    val appsSize: AppsSize? = null
)
