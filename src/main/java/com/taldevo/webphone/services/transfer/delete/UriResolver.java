/*
 * Maps a nullable media type and item id to a URI, or null.
 */
package com.taldevo.webphone.services.transfer.delete;

import android.net.Uri;

import com.taldevo.common.services.storage.model.MediaType2;

import org.jetbrains.annotations.Nullable;

public interface UriResolver {
    @Nullable
    Uri getUri(@Nullable MediaType2 mediaType, @Nullable String itemId);
}
