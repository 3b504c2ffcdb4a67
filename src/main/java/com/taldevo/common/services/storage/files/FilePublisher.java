package com.taldevo.common.services.storage.files;

import android.net.Uri;

import com.taldevo.common.services.storage.model.MediaType;

/**
 * Publishes a file for a MediaType and reports the new Uri through a callback.
 */
public interface FilePublisher {
    interface PublishCallback {
        void onPublished(Uri newFilePath);
    }

    void publishFile(Uri fileUri, MediaType mediaType, PublishCallback onFilePublishedListener);
}
