/*
 * Maps uris from the Android media documents provider to MediaStore content uris for the same
 * media row. isAvailable gates getThumbnailUri: only uris whose authority is the media documents
 * provider are split and rebuilt, and any other uri yields null. resolveUri here returns null, and
 * subclasses such as ShareItemUriProvider override it to supply the transfer source.
 */
package com.taldevo.webphone.applicationServices.transfer;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.taldevo.log.Logger;
import com.taldevo.webphone.services.transfer.TransferRequest;
import app.errorreporting.ErrorReporter;
import org.jetbrains.annotations.NotNull;

public class ContentUriProvider implements TransferFileUris {
    private final static String VOLUME_EXTERNAL = "external";
    private static final String TAG = "UriProvider";

    @Override
    public Uri getThumbnailUri(Uri contentUri) {
        Uri imageUri = null;

        if (isAvailable(contentUri)) {
            // Get the doc ID from the uri
            String docId = DocumentsContract.getDocumentId(contentUri);
            Uri baseUri;
            // Split to get the file type and no
            String[] split = docId.split(":");
            String type = split[0];

            // Get the baseuri depending on the file type

            if ("image".equals(type)) {
                baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(type)) {
                baseUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(type)) {
                baseUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            } else if ("document".equals(type)) {
                baseUri = MediaStore.Files.getContentUri(VOLUME_EXTERNAL);
            } else {
                baseUri = null;
                String message = "ProvideFileUriFromContentProviderUri unknown type: " + type + " for uri: " + contentUri + ", docId: " + docId;
                Logger.w(TAG, message);
                ErrorReporter.getInstance().captureMessage(message);

            }

            // Get the proper uri using baseuri and the file id from the split
            if (baseUri != null) {
                imageUri = ContentUris.withAppendedId(baseUri, Long.valueOf(split[1]));
            }
        }
        return imageUri;
    }

    @Override
    public boolean isAvailable(Uri contentUri) {
        return "com.android.providers.media.documents".equals(contentUri.getAuthority());
    }

    @Override
    public Uri resolveUri(@NotNull TransferRequest request) throws FileTransferException {
        return null;
    }
}
