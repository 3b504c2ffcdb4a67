package com.taldevo.common.services.storage.files;

import android.net.Uri;

import com.taldevo.common.services.storage.model.MediaType2;

/**
 * Publishes a file for a MediaType2 and reports the new Uri through a callback.
 */
public interface FilePublisher {
    interface PublishCallback {
        void onPublished(Uri newFilePath);
    }

    void publishFile(Uri fileUri, MediaType2 mediaType, PublishCallback onFilePublishedListener);
}
