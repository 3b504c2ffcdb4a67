package thumbnail

import android.net.Uri
import android.widget.ImageView

interface MediaThumbnailLoader {
    fun loadThumbnail(uri: Uri, imageView: ImageView)
}
