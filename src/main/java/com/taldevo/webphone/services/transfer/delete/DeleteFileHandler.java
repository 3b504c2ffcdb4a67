/*
 * Resolves the content URI of a stored media item so it can be deleted, by building a media
 * transfer request and passing it to the injected TransferFileUris. Failures come back as null
 * rather than as an exception. A null result, a FileTransferException or a NumberFormatException
 * is logged, and null is returned, so callers must check the result.
 */
package com.taldevo.webphone.services.transfer.delete;

import android.net.Uri;

import com.taldevo.common.services.storage.model.MediaType2;
import com.taldevo.log.Logger;
import com.taldevo.webphone.applicationServices.transfer.FileTransferException;
import com.taldevo.webphone.applicationServices.transfer.TransferFileUris;
import com.taldevo.webphone.services.transfer.TransferKind;
import com.taldevo.webphone.services.transfer.TransferRequest;

public class DeleteFileHandler implements UriResolver {
    private static final String TAG = "DeleteFileHandler";
    private final TransferFileUris provider;

    public DeleteFileHandler(TransferFileUris provider) {
        this.provider = provider;
    }

    @Override
    public Uri getUri(MediaType2 mediaType, String itemId) {
        Uri uri = null;
        try {
            // The false flag in the thumbnail position and the fixed TransferKind.Media mean only
            // the media type and item id vary between requests.
            TransferRequest request = new TransferRequest(mediaType, itemId, false, TransferKind.Media);
            uri = provider.resolveUri(request);
            if (uri == null) {
                Logger.e(TAG, "DeleteFileHandler failed uri = null for fileId " + itemId + "and media type: " + mediaType);
                return uri;
            }
            Logger.d(TAG, ("uri to delete: " + uri.toString()));
        } catch (FileTransferException e) {
            Logger.e(TAG, "DeleteFileHandler failed to get uri from fileId " + itemId + "and media type: " + mediaType);
            return uri;
        } catch (NumberFormatException e) {
            Logger.e(TAG, "DeleteFileHandler failed to parse fileId " + itemId + "and media type: " + mediaType);
            return uri;
        }
        return uri;
    }
}
