package thumbnail

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.taldevo.log.Logger
import thumbnails.ThumbnailLoader.ThumbnailOptions
import java.util.concurrent.Executors

/**
 * Decodes images, or the first frame of videos, scaled down to about THUMBNAIL_SIZE pixels on a
 * small pool, then shows them if the view still waits for the same uri (rows get recycled).
 */
class ThumbnailLoaderImpl(context: Context) : ThumbnailLoader, thumbnails.ThumbnailLoader, MediaThumbnailLoader {
    companion object {
        private const val TAG = "ThumbnailLoader"
        private const val THUMBNAIL_SIZE = 512
    }

    private val appContext = context.applicationContext
    private val executor = Executors.newFixedThreadPool(2)
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun load(uri: Uri, imageView: ImageView, options: ThumbnailOptions?) {
        loadThumbnail(uri, imageView, options)
    }

    override fun loadThumbnail(uri: Uri, imageView: ImageView) {
        loadThumbnail(uri, imageView, null)
    }

    override fun loadThumbnail(uri: Uri, imageView: ImageView, options: ThumbnailOptions?) {
        imageView.tag = uri
        executor.execute {
            val bitmap = decodeImage(uri) ?: decodeVideoFrame(uri)
            mainHandler.post {
                if (imageView.tag != uri || bitmap == null) return@post
                val radius = options?.radius ?: 0
                if (radius > 0) {
                    val drawable = RoundedBitmapDrawableFactory.create(imageView.resources, bitmap)
                    drawable.cornerRadius = radius.toFloat()
                    imageView.setImageDrawable(drawable)
                } else {
                    imageView.setImageBitmap(bitmap)
                }
            }
        }
    }

    private fun decodeImage(uri: Uri): Bitmap? = try {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        appContext.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            null
        } else {
            var sample = 1
            while (bounds.outWidth / (sample * 2) >= THUMBNAIL_SIZE && bounds.outHeight / (sample * 2) >= THUMBNAIL_SIZE) {
                sample *= 2
            }
            val options = BitmapFactory.Options().apply { inSampleSize = sample }
            appContext.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
        }
    } catch (e: Exception) {
        Logger.debug(TAG, "no image thumbnail: ${e.message}")
        null
    }

    private fun decodeVideoFrame(uri: Uri): Bitmap? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(appContext, uri)
            retriever.frameAtTime
        } catch (e: Exception) {
            Logger.debug(TAG, "no video thumbnail: ${e.message}")
            null
        } finally {
            try {
                retriever.release()
            } catch (e: Exception) {
                // Nothing left to free.
            }
        }
    }
}
