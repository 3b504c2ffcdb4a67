package thumbnails

import android.content.Context
import thumbnail.ThumbnailLoaderProvider

object ThumbnailLoaderFactory {
    fun getInstance(context: Context): ThumbnailLoader = ThumbnailLoaderProvider.getThumbnailLoader(context)
}
