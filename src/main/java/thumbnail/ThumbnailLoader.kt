package thumbnail

import android.net.Uri
import android.widget.ImageView
import thumbnails.ThumbnailLoader.ThumbnailOptions

interface ThumbnailLoader {
    fun load(uri: Uri, imageView: ImageView, options: ThumbnailOptions?)
}
