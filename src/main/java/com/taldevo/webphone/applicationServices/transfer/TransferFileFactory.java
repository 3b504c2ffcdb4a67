/*
 * Builds the TransferFileUris used for transfers. It is a TransferUriResolver that combines a
 * ShareItemUriProvider over the feed data with a StorageTransferUriProvider. That provider is
 * wired to storage's path provider, its thumbnail provider and its video preview provider. The
 * thumbnail and video preview providers are built from the given context.
 */
package com.taldevo.webphone.applicationServices.transfer;

import android.content.Context;

import com.taldevo.common.services.storage.StorageFactory;
import com.taldevo.common.services.storage.thumbnails.ThumbnailProvider;
import com.taldevo.webphone.renriTro.RenriTroFactory;

public class TransferFileFactory {
    public static TransferFileUris create(Context context) {
        // storage thumbnail path
        ThumbnailProvider thumbnailPathProvider = StorageFactory.getThumbnailPathProvider(context);
        // storage path provider
        StorageTransferUriProvider localUriProvider = new StorageTransferUriProvider(
                StorageFactory.getStoragePathProvider(),
                thumbnailPathProvider,
                StorageFactory.getVideoPreviewPathProvider(context)
        );
        // The feed data comes from the RenriTroFactory singleton, not from the context passed in.
        ShareItemUriProvider shareItemUriProvider = new ShareItemUriProvider(
                RenriTroFactory.INSTANCE.createFeedData());
        // transfer uri resolver
        return new TransferUriResolver(
                shareItemUriProvider,
                localUriProvider
        );
    }
}
