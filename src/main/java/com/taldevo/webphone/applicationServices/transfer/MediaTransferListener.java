/*
 * Publishes completed media uploads and keeps the upload file cache up to date; most callbacks
 * only log. onUploadFailed releases the item from the cache by id. onUploadEnded hands a completed
 * file to the FilePublisher and records the source uri on the cache once publishing calls back. If
 * the upload did not complete or has no uri, it records the uri right away instead.
 */
package com.taldevo.webphone.applicationServices.transfer;

import android.net.Uri;

import com.taldevo.common.services.storage.files.FilePublisher;
import com.taldevo.common.services.storage.model.MediaType2;
import com.taldevo.log.Logger;
import com.taldevo.proto.rpc.services.transfer_signaling.DownloadEndedType;
import com.taldevo.proto.rpc.services.transfer_signaling.UploadEndedType;
import com.taldevo.webphone.services.transfer.TransferFileStore;
import com.taldevo.webphone.services.transfer.TransferResult;
import com.taldevo.webphone.services.transfer.metrics.TransferSpeedTracker;
import com.taldevo.webphone.renriTro.utils.FileIconUtils;

public class MediaTransferListener implements TransferFileListener {
    private static final String TAG = "MediaTransferFile";

    /**
     * Publishes finished uploads into media storage. TransferHandlerFactory passes in one
     * publisher that its other listeners also use.
     */
    private FilePublisher mediaFilePublisher;
    /**
     * Cache of files held for upload: an item is released on failure, and the cache is given the
     * source uri when an upload ends.
     */
    private TransferFileStore uploadFileCache;

    public MediaTransferListener(FilePublisher mediaFilePublisher,
                                 TransferFileStore uploadFileCache) {
        this.mediaFilePublisher = mediaFilePublisher;
        this.uploadFileCache = uploadFileCache;
    }

    @Override
    public void onDownloadCreated(int downloadId, String fileId) {
        Logger.d(TAG, "onDownloadCreated");
    }

    @Override
    public void onUploadStarted(int uploadId, String fileId, String mimeType, String originalName) {
        Logger.d(TAG, "onUploadStarted");
    }

    @Override
    public void onDownloadEnded(int downloadId, String fileId, DownloadEndedType fileEndResult) {
        Logger.d(TAG, "onDownloadEnded");
    }

    @Override
    public void onDownloadChunk(int downloadId, int size) {
        Logger.d(TAG, "onDownloadChunk");
    }

    @Override
    public void onUploadMetrics(int uploadId, TransferSpeedTracker.TransferSpeedSnapshot nextUploadMetric) {
        Logger.d(TAG, "onUploadMetrics");
    }

    @Override
    public void onDownloadStarted(int downloadId, String fileId) {
        Logger.d(TAG, "onDownloadStarted");
    }

    @Override
    public void onUploadChunk(int uploadId, long fileOffset, long totalFileLength) {
        Logger.d(TAG, "onUploadChunk");

    }

    @Override
    public void onUploadFailed(String mimeType, String itemId, TransferResult transferFileStatus) {
        Logger.i(TAG, "onUploadFailed: mimeType: " + mimeType);
        uploadFileCache.releaseFile(itemId);

    }

    @Override
    public void onUploadEnded(int uploadId, Uri fileUri, String mimeType, UploadEndedType fileEndResult) {
        Logger.i(TAG, "onUploadEnd: result: " + fileEndResult + " mimeType:" + mimeType + " contentUri:" + fileUri);
        // Any result other than _Completed, or a missing uri, skips publishing. The uri, possibly
        // null, still reaches the cache.
        if (UploadEndedType._Completed != fileEndResult || fileUri == null) {
            releaseUri(fileUri, null);
        } else {
            Uri sourceUri = fileUri;
            // The raw mime type is first mapped to the icon type FileIconUtils works with. That
            // value, not the original mime type, selects the MediaType2 to publish as.
            String validMimeType = FileIconUtils.getIconType(mimeType);
            MediaType2 publishMimeType = FileIconUtils.getMediaType(validMimeType);
            mediaFilePublisher.publishFile(
                    fileUri,
                    publishMimeType,
                    (uri) -> releaseUri(sourceUri, uri));
        }
    }

    private void releaseUri(Uri originalUri, Uri convertedUri) {
        uploadFileCache.setSourceUri(originalUri);
    }

}
