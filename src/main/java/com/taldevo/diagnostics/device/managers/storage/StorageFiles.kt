package com.taldevo.diagnostics.device.managers.storage

import android.content.Context
import android.os.Environment
import java.io.File

/** The root folder of a storage location, or null when the device has none. */
internal fun storageRoot(context: Context, location: StorageLocation): File? = when (location) {
    StorageLocation.INTERNAL -> Environment.getDataDirectory()
    StorageLocation.EXTERNAL -> @Suppress("DEPRECATION") Environment.getExternalStorageDirectory()
    // The second external files dir, when present, lives on a removable card.
    StorageLocation.SD_CARD -> context.getExternalFilesDirs(null).getOrNull(1)?.let { dir ->
        generateSequence(dir) { it.parentFile }.firstOrNull { it.parentFile?.name == "storage" }
    }
}

/** The folders directly under the root, each with the size and count of the files below it. */
internal fun listFolders(
    root: File,
    sortOrder: FolderSortOrder,
    sortDirection: SortDirection
): List<FolderInfo> {
    val folders = (root.listFiles() ?: emptyArray()).filter { it.isDirectory }.map { dir ->
        val files = dir.walkTopDown().filter { it.isFile }.toList()
        FolderInfo(dir.name, dir.absolutePath, files.sumOf { it.length() }, files.size, dir.lastModified())
    }
    val sorted = when (sortOrder) {
        FolderSortOrder.SORT_ABC -> folders.sortedBy { it.name.lowercase() }
        FolderSortOrder.SORT_LAST_USED -> folders.sortedBy { it.lastModified }
        FolderSortOrder.SORT_SIZE -> folders.sortedBy { it.sizeBytes }
    }
    return if (sortDirection == SortDirection.DESC) sorted.reversed() else sorted
}

internal fun isReadablePath(path: String) = File(path).let { it.exists() && it.canRead() }
