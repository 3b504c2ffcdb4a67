/*
 * Chooses the image for a file row: a folder icon for directories, a generic file icon for files
 * without an image or video MIME type, and a thumbnail from MediaThumbnailLoader for the rest.
 */
package com.taldevo.webphone.file_browser.view

import android.content.Context
import android.widget.ImageView
import com.hp.quickdrop.R
import com.taldevo.utils.FileUtils
import thumbnail.MediaThumbnailLoader
import java.io.File

class FilePreviewRenderer(
    private val context: Context,
    private val thumbnailLoader: MediaThumbnailLoader
) : com.taldevo.webphone.file_browser.view.ThumbnailLoader {
    companion object {
        const val MIME_IMAGE = "image"
        const val MIME_VIDEO = "video"
    }

    private fun showFolderIcon(view: ImageView) {
        view.setImageResource(R.drawable.ic_folder)
    }

    private fun showFileIcon(view: ImageView) {
        view.setImageResource(R.drawable.ic_file)
    }

    override fun loadThumbnail(path: String, imgView: ImageView) {
        if (File(path).isDirectory) {
            showFolderIcon(imgView)
            return
        }

        val fileUri = FileUtils.getUri(path)
        val mimeType = FileUtils.getMimeType(context, path)

        // A null or empty MIME type means the type is unknown, which falls back to the file icon.
        when (mimeType.isNullOrEmpty()) {
            true -> showFileIcon(imgView)
            else -> {
                // Only images and videos get a real thumbnail
                val startWithImage = mimeType.startsWith(MIME_IMAGE)
                // Matching is by prefix, so a type such as "video/mp4" and every other image or
                // video subtype takes the thumbnail path.
                val startWithVideo = mimeType.startsWith(MIME_VIDEO)
                if (!startWithImage && !startWithVideo) {
                    showFileIcon(imgView)
                } else {
                    // The loader gets a URI built from the path rather than the path itself.
                    thumbnailLoader.loadThumbnail(fileUri, imgView)
                }
            }
        }
    }
}
