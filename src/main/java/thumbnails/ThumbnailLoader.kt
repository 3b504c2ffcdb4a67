package thumbnails

import android.net.Uri
import android.widget.ImageView

/**
 * Loads a scaled image or video frame for a uri into an ImageView, off the main thread.
 */
interface ThumbnailLoader {
    class ThumbnailOptions {
        /**
         * Corner radius in pixels; 0 keeps square corners.
         */
        var radius: Int = 0
    }

    fun loadThumbnail(uri: Uri, imageView: ImageView, options: ThumbnailOptions?)
}
