/*
 * Describes one storage change: its type, optional id and timestamp.
 */
package com.taldevo.common.services.storage

data class StorageObserveEvent(
    val type: String,
    val id: String?,
    val timestamp: Int
)
