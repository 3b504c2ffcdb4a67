package com.taldevo.common.services.storage;

import android.content.Context;
import android.os.Build;

import com.taldevo.common.services.storage.query.MediaStoreQueryHandler;

/**
 * The storage descriptor provider and media-change observer that the storage RPC service reads.
 */
public class StorageProvider {

    public static DescriptorProvider getInfoProvider(Context context) {
        return new StorageDescriptorProvider(new ExternalStoragePermission(), new MediaStoreQueryHandler(), context);
    }

    /**
     * Huawei devices report bursts of empty and duplicate document events, which their helper
     * filters.
     */
    public static StorageObserver getObserver(Context context) {
        StorageEventHandler helper = "huawei".equalsIgnoreCase(Build.MANUFACTURER)
                ? new HuaweiStorageObserverHelper() : new StorageObserverHelper();
        return new StorageObserverHandler(context, new ExternalStoragePermission(), helper);
    }
}
