package com.taldevo.common.services.storage;

import android.content.Context;

import com.taldevo.common.services.storage.files.MediaStoreUriResolver;
import com.taldevo.common.services.storage.files.UriResolver;
import com.taldevo.common.services.storage.query.MediaStoreQueryHandler;
import com.taldevo.common.services.storage.thumbnails.ThumbnailLoader;
import com.taldevo.common.services.storage.thumbnails.ThumbnailProvider;
import com.taldevo.common.services.storage.thumbnails.VideoPreviewThumbnailGenerator;

/**
 * Builds the storage providers over MediaStore.
 */
public class StorageFactory {
    private StorageFactory() {
    }

    public static UriResolver getStoragePathProvider() {
        return new MediaStoreUriResolver();
    }

    public static ThumbnailProvider getThumbnailPathProvider(Context context) {
        return new ThumbnailLoader(getStoragePathProvider(), new MediaStoreQueryHandler(), context.getApplicationContext());
    }

    public static ThumbnailProvider getVideoPreviewPathProvider(Context context) {
        return new VideoPreviewThumbnailGenerator(context.getApplicationContext(), getStoragePathProvider());
    }
}
