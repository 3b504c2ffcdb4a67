package thumbnail

import android.content.Context

object ThumbnailLoaderProvider {
    @Volatile
    private var instance: ThumbnailLoaderImpl? = null

    fun getThumbnailLoader(context: Context): ThumbnailLoaderImpl =
        instance ?: synchronized(this) {
            instance ?: ThumbnailLoaderImpl(context.applicationContext).also { instance = it }
        }
}
