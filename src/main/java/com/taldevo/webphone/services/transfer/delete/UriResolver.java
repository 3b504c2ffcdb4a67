package com.taldevo.webphone.services.transfer.delete;

import android.net.Uri;

import com.taldevo.common.services.storage.model.StorageMediaType;

import org.jetbrains.annotations.Nullable;

public interface UriResolver {
    /**
     * Returns null when no Uri can be resolved; both arguments may be null.
     */
    @Nullable
    Uri getUri(@Nullable StorageMediaType mediaType, @Nullable String itemId);
}
