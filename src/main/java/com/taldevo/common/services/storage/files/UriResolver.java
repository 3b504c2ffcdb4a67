package com.taldevo.common.services.storage.files;

import android.net.Uri;

import com.taldevo.common.services.storage.model.MediaType2;

public interface UriResolver {
    /**
     * Builds a content Uri for a MediaType2 and a numeric resource id.
     */
    Uri resolveUri(MediaType2 mediaType, int resourceId);
}
