package com.taldevo.diagnostics.device.managers.storage

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.taldevo.diagnostics.device.DeviceException
import com.taldevo.diagnostics.device.DeviceOperation
import com.taldevo.diagnostics.device.FolderException
import com.taldevo.diagnostics.device.managers.permissions.PermissionChecker
import com.taldevo.diagnostics.device.managers.permissions.requireFeature

/** Folders of a storage location, and the intents that open a location or a file. */
class FolderInfoProviderImpl(
    private val context: Context,
    private val permissionChecker: PermissionChecker
) : FolderInfoProvider {

    override fun getFoldersInfo(
        storageLocation: StorageLocation,
        sortOrder: FolderSortOrder,
        sortDirection: SortDirection
    ): List<FolderInfo> {
        permissionChecker.requireFeature(DeviceOperation.GET_FOLDERS_INFO)
        val root = storageRoot(context, storageLocation)
            ?: throw FolderException("No storage at $storageLocation")
        return listFolders(root, sortOrder, sortDirection)
    }

    override fun isPathAvailable(sdCardPath: String): Boolean {
        permissionChecker.requireFeature(DeviceOperation.GET_FOLDERS_INFO)
        return isReadablePath(sdCardPath)
    }

    // Apps may not read the data directory, so internal storage only has to exist.
    override fun isStorageAvailable(location: StorageLocation): Boolean =
        storageRoot(context, location)?.let {
            if (location == StorageLocation.INTERNAL) it.exists() else isPathAvailable(it.absolutePath)
        } ?: false

    override fun openUri(uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            throw DeviceException("No activity opens $uri", e)
        }
    }

    override fun createStorageIntent(location: StorageLocation): Intent? {
        if (!isStorageAvailable(location)) return null
        val action = when (location) {
            StorageLocation.INTERNAL -> Settings.ACTION_INTERNAL_STORAGE_SETTINGS
            StorageLocation.EXTERNAL, StorageLocation.SD_CARD -> Settings.ACTION_MEMORY_CARD_SETTINGS
        }
        return Intent(action).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
