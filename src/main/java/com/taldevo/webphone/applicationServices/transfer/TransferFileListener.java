/*
 * Callback contract for file transfer progress. In this code it is implemented by a logging-only
 * listener and by a listener that updates the share-item feed. Uploads report start, byte-level
 * chunks, speed metrics, end, and a failure with no upload id. Downloads report creation, start,
 * percentage chunks and end.
 */
package com.taldevo.webphone.applicationServices.transfer;

import android.net.Uri;

import com.taldevo.proto.rpc.services.transfer_signaling.DownloadEndedType;
import com.taldevo.proto.rpc.services.transfer_signaling.UploadEndedType;
import com.taldevo.webphone.services.transfer.TransferResult;
import com.taldevo.webphone.services.transfer.metrics.TransferSpeedTracker;

public interface TransferFileListener {

    void onUploadStarted(int uploadId, String fileId, String mimeType, String fileName);
    void onUploadChunk(int uploadId, long bytesUploaded, long fileSize);
    /**
     * Carries no upload id, so an implementation cannot tie it to a transfer started through
     * onUploadStarted.
     */
    void onUploadFailed(String mimeType, String fileName, TransferResult transferFileStatus);

    void onUploadEnded(int uploadId, Uri sourceUri, String mimeType, UploadEndedType result);

    void onDownloadCreated(int downloadId, String fileId);

    void onUploadMetrics(int uploadId, TransferSpeedTracker.TransferSpeedSnapshot state);

    void onDownloadStarted(int downloadId, String fileId);

    void onDownloadEnded(int downloadId, String fileId, DownloadEndedType result);

    void onDownloadChunk(int downloadId, int progress);


}
