/*
 * Resolves app media folders: the base is a folder named appName inside the first external media
 * directory, and getDirectory routes each MediaType2 to the subclass's folder for photos, videos,
 * audio or documents, returning null for any other type.
 */
package com.taldevo.common.services.storage.directory

import android.content.Context
import com.taldevo.common.services.storage.errors.StorageError
import com.taldevo.common.services.storage.errors.StorageException
import com.taldevo.common.services.storage.model.MediaType2
import java.io.File

abstract class AppDirectoryProvider(
    private val context: Context,
    private val appName: String
) : StorageDirectoryProvider {
    override fun getBaseDirectory(): File {
        // Raises StorageNotAvailable when the array is empty or its first entry is null; nothing
        // here creates the folder.
        return (
            context.externalMediaDirs.firstOrNull()
                ?.let { File(it, appName) }
                ?: throw StorageException(StorageError.StorageNotAvailable)
            )
    }

    override fun getDirectory(type: MediaType2): File? =
        when (type) {
            MediaType2.PHOTO -> getPhotoDirectory()
            MediaType2.VIDEO -> getVideoDirectory()
            MediaType2.AUDIO -> getAudioDirectory()
            MediaType2.DOCUMENT -> getDocumentDirectory()
            else -> null
        }

    abstract fun getAudioDirectory(): File

    abstract fun getDocumentDirectory(): File

    abstract fun getPhotoDirectory(): File

    abstract fun getVideoDirectory(): File
}
