/*
 * Places the photo, document, video and audio folders as fixed-name children of the base directory
 * supplied by AppDirectoryProvider.
 */
package com.taldevo.webphone.app.feature.storage.directory

import android.content.Context
import com.taldevo.common.services.storage.directory.AppDirectoryProvider
import java.io.File

class MediaDirectories(context: Context, appName: String) : AppDirectoryProvider(context, appName) {
    companion object {
        private const val IMAGES_DIR = "Images"
        private const val VIDEO_DIR = "Video"
        private const val AUDIO_DIR = "Audio"
        private const val DOCUMENTS_DIR = "Documents"
    }

    /**
     * Each getter only builds a path, for example base/Images. Constructing a File does not create
     * the folder, so callers have to create it before writing.
     */
    override fun getPhotoDirectory(): File = File(getBaseDirectory(), IMAGES_DIR)
    override fun getDocumentDirectory(): File = File(getBaseDirectory(), DOCUMENTS_DIR)
    override fun getVideoDirectory(): File = File(getBaseDirectory(), VIDEO_DIR)
    override fun getAudioDirectory(): File = File(getBaseDirectory(), AUDIO_DIR)
}
