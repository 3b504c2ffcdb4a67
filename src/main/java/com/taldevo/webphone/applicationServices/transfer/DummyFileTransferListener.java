/*
 * Implements each TransferFileListener callback as a single verbose log line and nothing else, so
 * transfers can run without touching items, notifications or storage. Each method logs a short
 * name for its callback under one tag. The ids, progress values, URIs, MIME types and results
 * passed in are ignored.
 */
package com.taldevo.webphone.applicationServices.transfer;

import android.net.Uri;

import com.taldevo.log.Logger;
import com.taldevo.proto.rpc.services.transfer_signaling.DownloadEndedType;
import com.taldevo.proto.rpc.services.transfer_signaling.UploadEndedType;
import com.taldevo.webphone.services.transfer.TransferResult;
import com.taldevo.webphone.services.transfer.metrics.TransferSpeedTracker;

public class DummyFileTransferListener implements TransferFileListener {
    /**
     * Tag shared by every log line in this listener, so its output can be filtered as a group.
     */
    private final static String LOG_TAG = "TransferFileDummy";

    @Override
    public void onDownloadCreated(int downloadId, String fileId) {
        Logger.verbose(LOG_TAG, "onDownloadCreated");
    }

    @Override
    public void onUploadStarted(int uploadId, String fileId, String mimeType, String fileName) {
        Logger.verbose(LOG_TAG, "onUploadStarted");
    }

    @Override
    public void onDownloadEnded(int downloadId, String fileId, DownloadEndedType result) {
        Logger.verbose(LOG_TAG, "onDownloadEnded");
    }

    @Override
    public void onDownloadChunk(int downloadId, int progress) {
        Logger.verbose(LOG_TAG, "onDownloadChunk");
    }

    @Override
    public void onUploadMetrics(int uploadId, TransferSpeedTracker.TransferSpeedSnapshot state) {
        Logger.verbose(LOG_TAG, "onUploadMetrics");
    }

    @Override
    public void onDownloadStarted(int downloadId, String fileId) {
        Logger.verbose(LOG_TAG, "onDownloadStarted");
    }

    @Override
    public void onUploadChunk(int uploadId, long bytesUploaded, long totalBytes) {
        Logger.verbose(LOG_TAG, "onUploadChunk");
    }

    @Override
    public void onUploadFailed(String mimeType, String fileName, TransferResult transferFileStatus) {
        Logger.verbose(LOG_TAG, "onUploadFailed");
    }

    /**
     * The logged text is "onUploadEnd" rather than the full method name, so a log search for
     * onUploadEnded will not find this line.
     */
    @Override
    public void onUploadEnded(int uploadId, Uri sourceUri, String mimeType, UploadEndedType result) {
        Logger.verbose(LOG_TAG, "onUploadEnd");
    }
}
