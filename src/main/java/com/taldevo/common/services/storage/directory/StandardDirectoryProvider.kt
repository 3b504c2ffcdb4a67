/*
 * Supplies the four media folders as subfolders of the base directory, each named after appName
 * plus a type word.
 */
package com.taldevo.common.services.storage.directory

import android.content.Context
import java.io.File

class StandardDirectoryProvider(context: Context, private val appName: String) :
    AppDirectoryProvider(context, appName) {

    companion object {
        private const val PICTURES_FOLDER = "Pictures"
        private const val VIDEOS_FOLDER = "Videos"
        private const val AUDIO_FOLDER = "Audio"
        private const val DOCUMENTS_FOLDER = "Documents"
    }

    /**
     * Example: appName Cam gives <media dir>/Cam/Cam Pictures for photos.
     */
    private fun formatFolderName(folder: String) = "$appName $folder"

    override fun getAudioDirectory(): File {
        // Each getter re-resolves the base, so each can throw StorageNotAvailable, and none
        // creates the folder.
        return File(getBaseDirectory(), formatFolderName(AUDIO_FOLDER))
    }

    override fun getDocumentDirectory(): File {
        return File(getBaseDirectory(), formatFolderName(DOCUMENTS_FOLDER))
    }

    override fun getPhotoDirectory(): File {
        return File(getBaseDirectory(), formatFolderName(PICTURES_FOLDER))
    }

    override fun getVideoDirectory(): File {
        return File(getBaseDirectory(), formatFolderName(VIDEOS_FOLDER))
    }
}
