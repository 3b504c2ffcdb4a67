/*
 * Resolves a TransferRequest to a URI from local storage. Thumbnail requests go to a thumbnail
 * provider chosen by media type: VIDEO_PREVIEW uses the video preview provider, and every other
 * type uses the general thumbnail provider. Non-thumbnail requests go to the UriResolver. A
 * StorageException from either path is rethrown as a FileTransferException that carries its
 * message.
 */
package com.taldevo.webphone.applicationServices.transfer;

import android.net.Uri;

import com.taldevo.common.services.storage.errors.StorageException;
import com.taldevo.common.services.storage.files.UriResolver;
import com.taldevo.common.services.storage.model.MediaType2;
import com.taldevo.common.services.storage.thumbnails.ThumbnailProvider;
import com.taldevo.webphone.services.transfer.TransferRequest;

public class StorageTransferUriProvider
        extends ContentUriProvider {
    private UriResolver storagePathProvider;
    private ThumbnailProvider thumbnailProvider;
    private ThumbnailProvider videoPreviewProvider;

    public StorageTransferUriProvider(
            UriResolver storagePathProvider,
            ThumbnailProvider thumbnailProvider,
            ThumbnailProvider videoPreviewProvider) {
        this.storagePathProvider = storagePathProvider;
        this.thumbnailProvider = thumbnailProvider;
        this.videoPreviewProvider = videoPreviewProvider;
    }

    /**
     * The provider choice turns on a single value, so a thumbnail of any media type other than
     * VIDEO_PREVIEW is served by the general provider.
     */
    private ThumbnailProvider getThumbnailProvider(MediaType2 mediaType) {
        return mediaType == MediaType2.VIDEO_PREVIEW ? videoPreviewProvider : thumbnailProvider;
    }

    @Override
    public Uri resolveUri(TransferRequest item) throws FileTransferException {
        try {
            // isThumbnail decides which source answers. The same media type and item id are passed
            // on whichever path is taken.
            if (item.isThumbnail()) {
                return getThumbnailProvider(item.getMediaType()).getThumbnail(
                        item.getMediaType(),
                        item.getItemId()
                );
            } else {
                return storagePathProvider.resolveUri(
                        item.getMediaType(),
                        item.getItemId()
                );
            }
        } catch (StorageException storageException) {
            // Only the message text is carried over into the new exception.
            throw new FileTransferException(storageException.getMessage());
        }
    }
}
