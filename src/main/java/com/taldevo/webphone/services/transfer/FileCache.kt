/*
 * Manages a named subdirectory of the app cache where transfer files are created, replaced and
 * deleted, and also deletes content by URI through the content resolver. Every file operation
 * first goes through getFile, which recreates the directory if it is missing, so calls made after
 * clear still work. A failure to create a file is thrown as TransferException, while delete
 * failures are logged or returned as false.
 */
package com.taldevo.webphone.services.transfer

import android.content.Context
import android.net.Uri
import com.taldevo.log.Logger
import exceptions.TransferException
import java.io.File
import java.io.IOException

internal class FileCache(
    private val context: Context,
    private val dirName: String
) : TransferFileStore {

    /**
     * Returns the cache subdirectory itself, creating it and any missing parents first.
     */
    override fun getFile(): File {
        val cacheDir = File(context.cacheDir, dirName)
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        return cacheDir
    }

    /**
     * Deletes the content the URI points to; a null URI does nothing, and a missing delete
     * permission is logged rather than thrown.
     */
    override fun setSourceUri(uri: Uri?) {
        Logger.debug(TAG, "deleteFile by uri: ${Logger.sanitize(uri)}")
        if (uri != null) {
            try {
                context.contentResolver.delete(uri, null, null)
            } catch (_: SecurityException) {
                Logger.error(TAG, "no permission to delete ${Logger.sanitize(uri)}")
            }
        }
    }

    override fun clear() {
        Logger.debug(TAG, "clear cache dir")
        getFile().deleteRecursively()
    }

    @Throws(TransferException::class)
    override fun createFile(fileName: String): File {
        Logger.debug(TAG, "createFile: ${Logger.sanitize(fileName)}")
        val file = File(getFile(), fileName)
        // Any earlier file with this name is removed first, so the caller always gets a new, empty
        // file.
        if (file.exists()) {
            file.delete()
        }
        try {
            // createNewFile returns false if the file is still there, for example when the delete
            // above failed; that case and an IOException both surface as TransferException.
            if (!file.createNewFile()) throw TransferException("Failed to create file: $fileName")
        } catch (exception: IOException) {
            Logger.debug(TAG, "failed to generate: ${Logger.sanitize(fileName)}")
            throw TransferException(exception.message)
        }
        return file
    }

    /**
     * Returns true only when a file with this name existed and was deleted; a null or absent name
     * gives false.
     */
    override fun releaseFile(fileName: String?): Boolean {
        Logger.debug(TAG, "deleteFile by name: ${Logger.sanitize(fileName)}")
        var result = false
        if (fileName != null) {
            val file = File(getFile(), fileName)
            if (file.exists()) {
                result = file.delete()
            }
        }
        return result
    }

    companion object {
        const val TAG = "FileCache"
    }
}
