/*
 * Background WorkManager job that moves the legacy folder's contents into the new root: doWork
 * reads both paths from input data, and copyDirectory walks the tree, copying each file, deleting
 * the original and then deleting each emptied source directory.
 */
package com.taldevo.common.services.storage.directory

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.taldevo.log.Logger
import com.taldevo.utils.FileUtils
import java.io.File

class CopyLegacyWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams) {
    companion object {
        private const val TAG = "CopyLegacyWorker"
        const val ROOT_DIR_KEY = "root_dir"
        const val LEGACY_DIR_KEY = "legacy_dir"
    }

    // Files are placed under destination/<source name>; the legacy folder's sub-directories go
    // directly under the destination, deeper ones under their parent's folder, keeping the hierarchy.
    private fun copyDirectory(
        source: File,
        destination: File,
        topLevel: Boolean = false
    ) {
        Logger.debug(TAG,"copy from ${source.absolutePath} to ${destination.absolutePath}")
        // Example: with legacy /L/App and root /R, App's own files go to /R/App, files of
        // /L/App/Photos go to /R/Photos, and /L/App/Photos/Old goes to /R/Photos/Old.
        val destinationFolder = File(destination, source.name)
        Logger.debug(TAG, "destination folder ${destinationFolder.absolutePath}")
        source.listFiles()?.forEach { file ->
            Logger.debug(TAG, "copy ${file.absolutePath} to ${destination.absolutePath}")
            if (file.isDirectory) {
                copyDirectory(file, if (topLevel) destination else destinationFolder)
            } else {
                FileUtils.copyFile(file, destinationFolder, true)
                file.delete()
            }
        }
        // File.delete only removes a directory once it is empty, so the source stays if anything
        // in it remained.
        source.delete()
    }

    override fun doWork(): Result {
        // Missing keys fail the work outright, while a legacy folder that is already gone counts
        // as success, so reruns end cleanly.
        val rootPath = inputData.getString(ROOT_DIR_KEY) ?: return Result.failure()
        val legacyPath = inputData.getString(LEGACY_DIR_KEY) ?: return Result.failure()

        val root = File(rootPath)
        val legacy = File(legacyPath)
        Logger.debug(TAG, "legacy folder: ${legacy.absolutePath}")
        if(!legacy.exists()) {
            Logger.debug(TAG, "legacy folder not found")
            return Result.success()
        }
        Logger.debug(TAG, "new folder: ${root.absolutePath}")
        copyDirectory(legacy, root, true)

        return Result.success()
    }
}
