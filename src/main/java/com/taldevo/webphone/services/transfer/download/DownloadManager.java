/*
 * Bookkeeping side of a chunked download handler: creating, cancelling, clearing and readying
 * downloads by transaction id, finding them by item, and exposing or replacing the active, pending
 * and triggered collections. createDownload either starts a download or queues it. markReady lets
 * it be read. cancelByTransactionId or clearDownloadByTransactionId frees its slot for the next
 * queued one.
 */
package com.taldevo.webphone.services.transfer.download;

import androidx.annotation.NonNull;

import com.taldevo.common.services.storage.model.MediaType2;
import com.taldevo.proto.rpc.services.media_type.MediaType;
import com.taldevo.webphone.services.transfer.TransferKind;

import java.util.List;
import java.util.Map;
import java.util.Queue;

import callbacks.DownloadDoneCallback;
import callbacks.DownloadFailedCallback;
import callbacks.DownloadStatusCallback;
import exceptions.TransferException;

public interface DownloadManager {
    void cancelByTransactionId(int transactionId) throws TransferException;
    void addDownloadSuccessfulCallback(DownloadStatusCallback downloadSuccessfulCallback);
    void onIdle();
    Queue<PendingDownload> getPendingDownloads();
    Map<String, FileDownloadTrigger> getTriggeredDownloads();
    void destroy();
    List<Integer> getTransactionIds(String id);
    /**
     * Takes the protocol MediaType, while the other methods take MediaType2.
     */
    void addTriggeredDownload(String fileId, MediaType type, TransferKind transferType);
    Map<Integer, FileDownloadState> getActiveDownloads();
    FileDownloadState getDownload(int transactionId) throws TransferException;
    /**
     * DownloadFileStreamHandler returns -1 when no active download matches.
     */
    int findTransactionId(String itemId, @NonNull MediaType2 mediaType);
    List<FileDownloadTrigger> getTriggeredDownloadList();
    void markReady(int transactionId);
    void setPendingDownloads(Queue<PendingDownload> pendingDownloads);
    void clearTriggeredDownloads();
    void setTriggeredDownloads(Map<String, FileDownloadTrigger> triggeredDownloads);
    void setActiveDownloads(Map<Integer, FileDownloadState> downloadMap);
    FileDownloadTrigger getTriggeredDownload(@NonNull String fileId) throws TransferException;
    void clearDownloadByTransactionId(int transactionId) throws TransferException;
    boolean createDownload(
            int transactionId, String itemId,
            MediaType2 mediaType,
            TransferKind transferKind,
            boolean thumbnail, DownloadDoneCallback doneCallback, DownloadFailedCallback failedCallback);
}
