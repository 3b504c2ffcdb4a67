/*
 * Produces an animated GIF preview for a video id and caches it as "<id>.gif" in a preview
 * directory. On a cache miss it resolves the video's path, encodes a GIF from it and writes the
 * file. A Uri for the file is then returned. When the file already exists, encoding is skipped
 * entirely.
 */
package com.taldevo.common.services.storage.thumbnails

import android.content.Context
import android.net.Uri
import com.taldevo.common.services.gif.GifEncoder
import com.taldevo.common.services.storage.errors.StorageError
import com.taldevo.common.services.storage.errors.StorageException
import com.taldevo.common.services.storage.files.UriResolver
import com.taldevo.common.services.storage.model.MediaType2
import com.taldevo.utils.FileUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class VideoPreviewThumbnailGenerator(private val context: Context, private val storagePathProvider: UriResolver) : ThumbnailProvider {
    companion object {
        private const val PREVIEW_DIRECTORY = "video_preview"
        /**
         * Passed as the size argument to GifEncoder for every preview.
         */
        private const val THUMBNAIL_SIZE = 250
    }

    /**
     * An IOException is printed and the partial file removed, so a later call encodes again.
     */
    private fun writeGif(file: File, gif: GifEncoder) {
        try {
            FileOutputStream(file).use { stream -> stream.write(gif.encode()) }
        } catch (e: IOException) {
            e.printStackTrace()
            file.delete()
        }
    }

    @Throws(StorageException::class)
    override fun getThumbnail(mediaType: MediaType2?, id: Int): Uri {
        val directory = getThumbnailDirectory(context, PREVIEW_DIRECTORY)
        val thumbnail = File(directory, "$id.gif")
        // Any file already present is reused as is. writeGif removes a partial file on failure, so
        // only completed writes stay cached.
        if (!thumbnail.exists()) {
            val pathToVideo = storagePathProvider.resolveUri(
                MediaType2.VIDEO,
                id
            )
            val gifEncoder = GifEncoder(
                context,
                pathToVideo,
                THUMBNAIL_SIZE
            )
            writeGif(
                thumbnail,
                gifEncoder
            )
        }
        // Throws CantGenerateThumbnail when the absolute path cannot be turned into a Uri.
        return FileUtils.pathToUri(thumbnail.absolutePath)
            ?: throw StorageException(StorageError.CantGenerateThumbnail)
    }
}
