package com.taldevo.common.services.storage.files;

import android.net.Uri;

import com.taldevo.common.services.storage.model.MediaType;

public interface UriResolver {
    /**
     * Builds a content Uri for a MediaType and a numeric resource id.
     */
    Uri resolveUri(MediaType mediaType, int resourceId);
}
