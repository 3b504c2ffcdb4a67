package com.taldevo.diagnostics.device.managers.storage

import android.app.usage.StorageStatsManager
import android.content.Context
import android.os.Process
import android.os.StatFs
import android.os.storage.StorageManager
import androidx.annotation.RequiresApi
import com.taldevo.diagnostics.device.DeviceOperation
import com.taldevo.diagnostics.device.FolderException
import com.taldevo.diagnostics.device.StorageStatsException
import com.taldevo.diagnostics.device.managers.app.AppManager
import com.taldevo.diagnostics.device.managers.permissions.PermissionChecker
import com.taldevo.diagnostics.device.managers.permissions.requireFeature
import android.os.Environment

/**
 * Storage totals from StatFs (general) or StorageStatsManager (detailed, with per-category sizes
 * and app counts), and the folders of a storage location.
 */
class StorageFoldersProviderImpl(
    private val context: Context,
    private val permissionChecker: PermissionChecker,
    private val appManager: AppManager
) : StorageFoldersProvider {

    @RequiresApi(26)
    override fun getStorageStats(): StorageStats {
        permissionChecker.requireFeature(DeviceOperation.GET_STORAGE_GENERAL_INFO)
        val statFs = StatFs(Environment.getDataDirectory().path)
        return StorageStats(statFs.totalBytes, statFs.availableBytes, statFs.totalBytes - statFs.availableBytes)
    }

    @RequiresApi(26)
    override fun getStorageStatsDetailed(): StorageStats {
        permissionChecker.requireFeature(DeviceOperation.GET_STORAGE_DETAILED_INFO)
        val statsManager = context.getSystemService(Context.STORAGE_STATS_SERVICE) as? StorageStatsManager
            ?: throw StorageStatsException("StorageStatsManager is not accessible")
        val uuid = StorageManager.UUID_DEFAULT
        val total = statsManager.getTotalBytes(uuid)
        val free = statsManager.getFreeBytes(uuid)
        val user = Process.myUserHandle()
        val external = statsManager.queryExternalStatsForUser(uuid, user)
        val apps = appManager.getAppList()
        var systemAppsBytes = 0L
        var userAppsBytes = 0L
        for (app in apps) {
            val bytes = try {
                statsManager.queryStatsForUid(uuid, app.uid).let { it.appBytes + it.dataBytes }
            } catch (e: Exception) {
                0L
            }
            if (app.isSystemApp) systemAppsBytes += bytes else userAppsBytes += bytes
        }
        val categories = mapOf(
            FileCategory.IMAGES to external.imageBytes,
            FileCategory.VIDEO to external.videoBytes,
            FileCategory.AUDIO to external.audioBytes,
            FileCategory.APPS_SYSTEM to systemAppsBytes,
            FileCategory.APPS_USER to userAppsBytes,
            FileCategory.OTHER to maxOf(0L, total - free - external.imageBytes - external.videoBytes -
                external.audioBytes - systemAppsBytes - userAppsBytes)
        )
        val appsSize = AppsSize(apps.count { !it.isSystemApp }.toLong(), apps.count { it.isSystemApp }.toLong())
        return StorageStats(total, free, total - free, categories, appsSize)
    }

    override fun listStorageFiles(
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
}
