/*
 * Produces a thumbnail Uri for a media item or an album: it resolves a content Uri through
 * UriResolver, asks the ContentResolver for a 250 by 250 thumbnail, writes it as a PNG in the
 * cache thumbnails folder and returns that file's Uri. Albums use the Uri of their last item,
 * found through MediaQueryHandler. Each call runs on the caller's thread and does disk I/O, and
 * getThumbnail needs API level Q.
 */
package com.taldevo.common.services.storage.thumbnails;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.taldevo.common.services.storage.errors.StorageException;
import com.taldevo.common.services.storage.files.UriResolver;
import com.taldevo.common.services.storage.model.ImageItem;
import com.taldevo.common.services.storage.model.MediaItem;
import com.taldevo.common.services.storage.model.MediaType2;
import com.taldevo.common.services.storage.model.VideoItem;
import com.taldevo.common.services.storage.query.MediaQueryHandler;
import com.taldevo.common.services.utils.BitmapStore;
import com.taldevo.log.Logger;
import com.taldevo.utils.FileUtils;

import java.io.File;
import java.io.IOException;

/***
 * Get thumbnail of MediaItem by invoking android.content.ContentResolver.loadThumbnail.
 * Thumbnail is saved to the cache directory and rewritten only when it changes.
 */
public class ThumbnailLoader implements ThumbnailProvider {

    private static final int THUMBNAIL_SIZE = 250;
    private static final android.util.Size THUMBNAIL_DIMENSIONS = new android.util.Size(THUMBNAIL_SIZE, THUMBNAIL_SIZE);
    private static final String TAG = ThumbnailLoader.class.getSimpleName();

    private UriResolver pathProvider;
    private MediaQueryHandler queryHandler;
    private Context context;

    public ThumbnailLoader(UriResolver storagePathProvider, MediaQueryHandler storageQueryHandler, Context context) {
        this.pathProvider = storagePathProvider;
        this.queryHandler = storageQueryHandler;
        this.context = context;
    }

    /**
     * Returns null when the query throws, when its result is null, or when the last item is
     * neither a video nor an image, and getThumbnail then returns null for that album.
     */
    private Uri getLastAlbumItemUri(int albumId) {
        try {
            MediaItem lastItem = queryHandler.queryLastAlbumItem(context, albumId);
            if (lastItem instanceof VideoItem) {
                return pathProvider.resolveUri(MediaType2.VIDEO, lastItem.getId());
            } else if (lastItem instanceof ImageItem) {
                return pathProvider.resolveUri(MediaType2.PHOTO, lastItem.getId());
            }
        } catch (StorageException e) {
            Logger.warning(TAG, "can't load last item inside album albumId=" + albumId + " " + e.getMessage());
        }
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    @Override
    public Uri getThumbnail(MediaType2 mediaType, int resourceId) throws StorageException {
        boolean isMediaAlbum = (mediaType == MediaType2.ALBUM);
        Uri mediaUri;
        if (isMediaAlbum) {
            mediaUri = getLastAlbumItemUri(resourceId);
            if (mediaUri == null) {
                return null;
            }
        } else {
            mediaUri = pathProvider.resolveUri(mediaType, resourceId);
        }

        try {
            // Throws IOException when no thumbnail can be made, and the catch below picks the
            // fallback.
            Bitmap thumbnail = context.getContentResolver().loadThumbnail(mediaUri, THUMBNAIL_DIMENSIONS, null);
            // Files are named by resourceId, so item 42 maps to cacheDir/thumbnails/42.png, and an
            // album uses its album id the same way.
            File thumbnailFile = new File(getThumbnailDirectory(context, THUMBNAILS_DIR_NAME), resourceId + ".png");
            // Albums are always rewritten so that a new last item shows up; other types are
            // rewritten only when BitmapStore reports that the stored image differs.
            boolean saveThumbnail = isMediaAlbum || (!BitmapStore.instance.isSameBitmap(thumbnailFile, thumbnail));

            // Always override for albums as to get the latest image from the album
            if (thumbnailFile.exists() && saveThumbnail) {
                thumbnailFile.delete();
            }
            // This also covers the first call, when no file exists yet; an unchanged file is kept
            // and not written again.
            if (!thumbnailFile.exists()) {
                BitmapStore.instance.saveBitmap(thumbnail, thumbnailFile);
            }
            mediaUri = FileUtils.pathToUri(thumbnailFile.getAbsolutePath());
        } catch (IOException e) {
            // Photos and videos keep the content Uri, so the full media stands in for the
            // thumbnail; every other type, albums included, returns null.
            if (mediaType == MediaType2.PHOTO || mediaType == MediaType2.VIDEO) {
                Logger.warning(TAG, "can't load thumbnail from bitmap, fallback to full image: " + e.getMessage());
            } else {
                Logger.warning(TAG, "can't load thumbnail from bitmap, fallback not supported for non image/video: " + e.getMessage());
                mediaUri = null;
            }
        }
        return mediaUri;
    }
}
