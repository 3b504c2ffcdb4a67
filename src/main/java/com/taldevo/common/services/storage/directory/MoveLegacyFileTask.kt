/*
 * Moves one file into the public base directory, keeping only its parent folder's name:
 * a/Photos/x.jpg lands at base/Photos/x.jpg. A path that no longer exists is retried under the
 * legacy appName folder with the same folder and name.
 */
package com.taldevo.common.services.storage.directory

import android.os.Environment
import java.nio.file.Files
import com.taldevo.log.Logger
import java.io.File
import java.util.concurrent.Callable

class MoveLegacyFileTask(
    private val publicDirectoryProvider: StorageDirectoryProvider,
    private val filePath: String,
    private val appName: String
) : Callable<File?> {
    companion object {
        const val TAG = "MoveLegacyFileTask"
    }

    override fun call(): File? {
        Logger.debug(TAG, "Moving from: $filePath")
        var source = File(filePath)
        // A path with no parent folder cannot be mapped and yields null.
        val folderName = source.parentFile?.name ?: return null

        if(!source.exists()) {
            val legacyFolder = File(Environment.getExternalStorageDirectory(), appName)
            val legacyPath = legacyFolder.absolutePath
            source = File(File(legacyPath, folderName), source.name)
        }

        val newBase = publicDirectoryProvider.getBaseDirectory()
        val targetDir = File(newBase, folderName).also { it.mkdirs() }
        val targetFile = File(targetDir, source.name)
        Logger.debug(TAG, "Moving to: ${targetFile.absolutePath}")
        try {
            // Without REPLACE_EXISTING this throws if the target exists, so an existing file is
            // never overwritten and null is returned.
            Files.move(source.toPath(), targetFile.toPath())
        } catch (e: Exception) {
            Logger.debug(TAG, "Moving success: false ${e.message}")
            return null
        }
        Logger.debug(TAG, "Moving success: true")
        return targetFile
    }

    fun withFilePath(filePath: String) =
        MoveLegacyFileTask(publicDirectoryProvider, filePath, appName)
}
