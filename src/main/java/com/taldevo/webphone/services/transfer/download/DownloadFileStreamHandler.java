/*
 * Reads local files in chunks for transfer and tracks each transfer by transaction id.
 * createDownload resolves an item to a URI, opens it and registers it as active, or queues it when
 * five are already active. After markReady, processDownloads reads one chunk of up to 614400 bytes
 * per call and hands it to the chunk callback with its start offset. Finishing, cancelling or
 * clearing a transfer starts the next queued one, and each outcome is broadcast through the shared
 * DownloadCallbacks. setChunkReadyCallback and setProcessingCallback must be called before
 * createDownload, markReady or processDownloads, because those call them with no null check.
 */
package com.taldevo.webphone.services.transfer.download;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.protobuf.ByteString;
import com.taldevo.common.services.storage.model.MediaType2;
import com.taldevo.common.services.storage.utils.StorageContentUtils;
import com.taldevo.log.Logger;
import com.taldevo.proto.rpc.services.media_type.MediaType;
import com.taldevo.utils.FileUtils;
import com.taldevo.webphone.applicationServices.transfer.FileTransferException;
import com.taldevo.webphone.applicationServices.transfer.TransferFileUris;
import com.taldevo.webphone.services.transfer.TransferKind;
import com.taldevo.webphone.services.transfer.TransferRequest;
import com.taldevo.webphone.services.transfer.TransferResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Queue;

import callbacks.ChunkReadyCallback;
import callbacks.DownloadDoneCallback;
import callbacks.DownloadFailedCallback;
import callbacks.DownloadStatusCallback;
import callbacks.ProcessingCallback;
import exceptions.TransferException;

public class DownloadFileStreamHandler implements DownloadStreamHandler {
    static final String TAG = "DownloadFileStreamHandler";
    /**
     * 614400 bytes. handleActiveDownload allocates one buffer of this size per call and emits at
     * most this much per chunk.
     */
    static final int CHUNK_SIZE = 1024 * 600;

    private final StorageContentUtils contentUtils;

    /**
     * Checked against the size of activeDownloads, which keeps finished entries until
     * closeTransaction removes them. A finished but uncleared download therefore still takes a
     * slot.
     */
    static final int MAX_ACTIVE_DOWNLOADS = 5;

    private final Context context;
    private final TransferFileUris provider;

    private ChunkReadyCallback chunkReadyCallback;
    /**
     * Keyed by file id. createDownload drops the entry for the item it is asked to start.
     */
    private Map<String, FileDownloadTrigger> triggeredDownloads = new HashMap<>();
    /**
     * Keyed by transaction id. Holds opened FileDownloadState objects, including finished ones
     * until they are cleared or cancelled.
     */
    private Map<Integer, FileDownloadState> activeDownloads = new HashMap<>();
    /**
     * Ordered by PendingDownloadComparator: thumbnails first, then ascending transaction id. The
     * 10 is only the initial capacity.
     */
    private Queue<PendingDownload> pendingDownloads = new PriorityQueue<>(10, new PendingDownloadComparator());
    private ProcessingCallback processingCallback;
    /**
     * Single fan-out point for status results. Listeners register through
     * addDownloadSuccessfulCallback.
     */
    private final DownloadCallbacks callbacks;

    /**
     * Handle the content in a file by reading chunks
     */
    public DownloadFileStreamHandler(Context context,
                                     TransferFileUris provider,
                                     StorageContentUtils contentUtils) {
        this.provider = provider;
        this.context = context;
        this.contentUtils = contentUtils;
        callbacks = new DownloadCallbacks();
    }

    /**
     * Reads one chunk and reports whether the download is over. The loop fills the buffer until it
     * is full or the stream ends, advancing the state's offset as it goes, and the chunk is sent
     * with the offset it started at. Example: a 1,000,000-byte file first gives 614400 bytes at
     * offset 0 and returns false. The next call gives 385600 bytes at offset 614400, hits end of
     * stream and returns true. A file of exactly 614400 bytes needs a second call, which sends an
     * empty chunk at offset 614400 before completing.
     */
    private boolean handleActiveDownload(int transactionId, FileDownloadState fs) {
        try {
            long currentOffset = fs.getOffset();
            byte[] chunkContent = new byte[CHUNK_SIZE];
            boolean done = false;
            int chunkEndOffset = 0;

            while (chunkEndOffset < CHUNK_SIZE) {
                // read may return fewer bytes than asked, so the loop continues from
                // chunkEndOffset rather than assuming one read fills the chunk.
                int bytesRead = fs.getInputStream().read(chunkContent, chunkEndOffset, CHUNK_SIZE - chunkEndOffset);
                if (bytesRead == -1) {
                    done = true;
                    break;
                }
                chunkEndOffset += bytesRead;
                fs.advanceOffset(bytesRead);
            }

            Logger.d(TAG, "handleActiveDownload: " + transactionId);
            chunkReadyCallback.onChunkReady(
                    fs.getTransactionId(),
                    fs.getItemId(),
                    currentOffset,
                    ByteString.copyFrom(chunkContent, 0, chunkEndOffset));
            // The chunk is sent before the Completed status, so listeners get the last data first.
            // A close failure is only logged and does not change the result.
            if (done) {
                try {
                    fs.close();
                } catch (IOException e) {
                    Logger.w(TAG, "something went wrong while closing download: " + e.getMessage());
                }
                callbacks.onStatus(fs.getTransactionId(), fs.getItemId(), TransferResult.Completed);
                Logger.d(TAG, "download completed: " + transactionId);
                return true;
            }
        } catch (IOException e) {
            // A read error reports Failed and returns true, so processDownloads marks the download
            // finished and stops reading it.
            Logger.e(TAG, "download read failed " + transactionId);
            callbacks.onStatus(fs.getTransactionId(), fs.getItemId(), TransferResult.Failed);
            return true;
        }

        return false;
    }

    private void removeTriggeredDownload(String id) {
        Logger.d(TAG, "removeTriggeredFileDownload id" + id);
        // A null id is tolerated because createDownload passes its itemId unchecked.
        if (id != null) {
            triggeredDownloads.remove(id);
        }
    }

    private void startNextPendingDownload() {
        if (!pendingDownloads.isEmpty()) {
            // remove takes the head of the priority queue, so queued thumbnails start before full
            // files.
            PendingDownload pendingDownload = pendingDownloads.remove();
            // Try a pending download, ignore the result
            createDownload(
                    pendingDownload.getTransactionId(),
                    pendingDownload.getItemId(),
                    pendingDownload.getMediaType(),
                    pendingDownload.getTransferType(),
                    pendingDownload.isThumbnail(),
                    pendingDownload.getDoneCallback(),
                    pendingDownload.getFailedCallback());
            // A failed start has already been reported through the request's failed callback. When
            // createDownload re-queues, it builds a new request, so the ready flag is replayed
            // here. markReady then finds the download either in activeDownloads or back in the
            // queue.
            if (pendingDownload.isReady()) {
                markReady(pendingDownload.getTransactionId());
            }
        }
    }

    private void clearActiveDownloads() {
        Logger.d(TAG, "clearDownloads - start");
        // Iterates a copy of the keys. Every active download, finished or not, is reported Failed
        // and closed, and the map is cleared afterwards even when a close fails.
        for (int id : new HashSet<>(activeDownloads.keySet())) {
            if (activeDownloads.containsKey(id)) {
                FileDownloadState fs = activeDownloads.get(id);
                if (fs != null) {
                    try {
                        callbacks.onStatus(fs.getTransactionId(), fs.getItemId(), TransferResult.Failed);
                        fs.close();
                    } catch (IOException e) {
                        Logger.w(TAG, "can't close fileReader for id=" + id);
                    }
                }
            }
        }
        activeDownloads.clear();
        Logger.d(TAG, "clearDownloads - stop");
    }

    private void clearPendingDownloads() {
        Logger.d(TAG, "clearPendingDownloads - start");
        // Each queued download gets a Failed status and its own failed callback with the message
        // cancelled. The queue ends empty.
        while (!pendingDownloads.isEmpty()) {
            PendingDownload download = pendingDownloads.remove();
            callbacks.onStatus(download.getTransactionId(), download.getItemId(), TransferResult.Failed);
            download.getFailedCallback().onFailed("cancelled");
        }
        Logger.d(TAG, "clearPendingDownloads - false");
    }

    /**
     * Throws TransferException for an unknown id. Otherwise the entry is removed in finally, so a
     * close failure still frees the slot.
     */
    private void closeTransaction(int transactionId) throws TransferException {
        Logger.d(TAG, "closeTransactionById - start");
        if (!activeDownloads.containsKey(transactionId)) {
            Logger.e(TAG, "download id not found");
            throw new TransferException("download id not found");
        }

        FileDownloadState fs = activeDownloads.get(transactionId);
        try {
            fs.close();
        } catch (IOException e) {
            Logger.w(TAG, "something went wrong while closing download: " + e.getMessage());
        } finally {
            activeDownloads.remove(transactionId);
        }

        Logger.d(TAG, "closeTransactionById - end");
    }

    @Override
    public void addDownloadSuccessfulCallback(DownloadStatusCallback cb) {
        callbacks.addCallback(cb);
    }

    /**
     * Counts entries that are ready and not finished. Paused ones are included here, unlike in
     * processDownloads.
     */
    private int countReadyDownloads() {
        int result = 0;
        for (FileDownloadState download : activeDownloads.values()) {
            if (!download.isFinished() && download.isReady()) {
                ++result;
            }
        }
        return result;
    }

    @Override
    public void cancelByTransactionId(int transactionId) throws TransferException {
        Logger.d(TAG, "cancelByTransactionId - start");
        // Looked up first, so an unknown id throws before anything changes. It also keeps the item
        // id available after closeTransaction removes the entry.
        FileDownloadState download = getDownload(transactionId);
        closeTransaction(transactionId);
        startNextPendingDownload();
        // Canceled is reported only after the next queued download has been started.
        callbacks.onStatus(download.getTransactionId(), download.getItemId(), TransferResult.Canceled);
        Logger.d(TAG, "cancelByTransactionId - stop");
    }

    @Override
    public void onIdle() {

    }

    /**
     * Returns the live queue, not a copy, so a caller's changes affect this handler directly.
     */
    @Override
    public Queue<PendingDownload> getPendingDownloads() {
        return pendingDownloads;
    }

    @Override
    public Map<String, FileDownloadTrigger> getTriggeredDownloads() {
        return triggeredDownloads;
    }

    @Override
    public void addTriggeredDownload(String fileId, MediaType mediaType, TransferKind transferType) {
        // A later trigger for the same file id replaces the earlier one.
        FileDownloadTrigger fileDownloadTrigger = new FileDownloadTrigger(fileId, mediaType, transferType);
        triggeredDownloads.put(fileId, fileDownloadTrigger);
    }

    @Override
    public Map<Integer, FileDownloadState> getActiveDownloads() {
        return activeDownloads;
    }

    @Override
    public FileDownloadState getDownload(int transactionId) throws TransferException {
        if (!activeDownloads.containsKey(transactionId)) {
            Logger.e(TAG, "download id not found: " + transactionId);
            throw new TransferException("download id not found: " + transactionId);
        }
        return activeDownloads.get(transactionId);
    }

    @Override
    public List<FileDownloadTrigger> getTriggeredDownloadList() {
        // Unlike getTriggeredDownloads, this builds a new list that is detached from the map.
        return new ArrayList<>(triggeredDownloads.values());
    }

    @Override
    public void markReady(int transactionId) {
        // An active download is flagged and processing is requested. Otherwise every queued
        // request with this id is flagged, so it starts ready later. An unknown id does nothing.
        FileDownloadState fileDownloadState = activeDownloads.get(transactionId);
        if (fileDownloadState != null) {
            fileDownloadState.markReady();
            processingCallback.call();
        } else {
            for (PendingDownload pendingDownload : pendingDownloads) {
                if (pendingDownload.getTransactionId() == transactionId) {
                    pendingDownload.markReady();
                }
            }
        }
    }

    @Override
    public void destroy() {
        Logger.d(TAG, "teardownAllocatedThreads - start");
        // Active downloads are failed and closed first, then each queued one is failed and its
        // failed callback run. Triggered downloads are left in place.
        clearActiveDownloads();
        clearPendingDownloads();
        Logger.d(TAG, "teardownAllocatedThreads - stop");
    }

    @Override
    public void setActiveDownloads(Map<Integer, FileDownloadState> downloadMap) {
        // Replaces the map outright, so from then on the handler reads and writes the caller's
        // map.
        activeDownloads = downloadMap;
    }

    @Override
    public FileDownloadTrigger getTriggeredDownload(@NonNull String fileId) throws TransferException {
        if (!triggeredDownloads.containsKey(fileId)) {
            Logger.e(TAG, "file trigger id not found: " + fileId);
            throw new TransferException("file trigger id not found: " + fileId);
        }
        return triggeredDownloads.get(fileId);
    }

    @Override
    public void clearDownloadByTransactionId(int transactionId) throws TransferException {
        Logger.d(TAG, "clearDownloadByTransactionId - start");
        closeTransaction(transactionId);
        startNextPendingDownload();
        Logger.d(TAG, "clearDownloadByTransactionId - stop");
    }

    @Override
    public List<Integer> getTransactionIds(String id) {
        List<Integer> matchingIds = new ArrayList<>();
        for (Map.Entry<Integer, FileDownloadState> fileDownloadStateEntry : activeDownloads.entrySet()) {
            Integer transactionId = fileDownloadStateEntry.getKey();
            FileDownloadState fs = fileDownloadStateEntry.getValue();
            // id must be non-null. Every active transaction for the item is returned, whatever its
            // media type.
            if (id.equals(fs.getItemId())) {
                matchingIds.add(transactionId);
            }
        }
        return matchingIds;
    }

    @Override
    public int findTransactionId(String serviceId, @NonNull MediaType2 mediaType) {
        // Returns the first active transaction whose item id and media type both match, or -1.
        // serviceId must be non-null, and with several matches HashMap iteration order decides
        // which is returned.
        for (Map.Entry<Integer, FileDownloadState> fileDownloadStateEntry : activeDownloads.entrySet()) {
            Integer transactionId = fileDownloadStateEntry.getKey();
            FileDownloadState fs = fileDownloadStateEntry.getValue();
            if (serviceId.equals(fs.getItemId()) && mediaType.equals(fs.getMediaType())) {
                return transactionId;
            }
        }
        return -1;
    }

    @Override
    public boolean processDownloads() {
        // Gives each ready, unfinished, unpaused download one chunk per call. A download that ends
        // stays in activeDownloads flagged finished. The result says whether any ready, unfinished
        // download remains, so the caller should call again. Example: with two ready downloads
        // where one finishes, one queued download is started and true is returned.
        int finishedCount = 0;
        for (Map.Entry<Integer, FileDownloadState> state : activeDownloads.entrySet()) {
            if (state.getValue().isReady() && !state.getValue().isFinished() && !state.getValue().isPaused()) {
                boolean finished = handleActiveDownload(state.getKey(), state.getValue());
                if (finished) {
                    Logger.d(TAG, "process " + state.getKey() + " FINISHED");
                    state.getValue().setFinished(true);
                    ++finishedCount;
                }
            }
        }

        // Started only after the loop, because createDownload may put into activeDownloads, and a
        // HashMap must not change while its entries are being iterated.
        while (finishedCount-- > 0) {
            // Finished entries still count toward MAX_ACTIVE_DOWNLOADS, so the request taken from
            // the queue may simply be queued again.
            startNextPendingDownload();
        }

        return countReadyDownloads() > 0;
    }

    @Override
    public void setPendingDownloads(Queue<PendingDownload> pendingDownloads) {
        this.pendingDownloads = pendingDownloads;
    }

    @Override
    public void setProcessingCallback(ProcessingCallback processingNeeded) {
        this.processingCallback = processingNeeded;
    }

    @Override
    public void clearTriggeredDownloads() {
        triggeredDownloads.clear();
    }

    @Override
    public void setTriggeredDownloads(Map<String, FileDownloadTrigger> triggeredDownloads) {
        this.triggeredDownloads = triggeredDownloads;
    }

    @Override
    public void setChunkReadyCallback(ChunkReadyCallback chunkReadyCallback) {
        this.chunkReadyCallback = chunkReadyCallback;
    }

    @Override
    public boolean createDownload(int transactionId, String itemId,
                                  MediaType2 mediaType,
                                  TransferKind transferType,
                                  boolean thumbnail,
                                  DownloadDoneCallback doneCallback,
                                  DownloadFailedCallback failedCallback) {
        Logger.d(TAG, "create - start");
        // The trigger is dropped even when the download ends up queued or fails.
        removeTriggeredDownload(itemId);
        // At the limit, the request is queued with its callbacks and true is returned. Neither
        // callback runs until it is started later.
        if (activeDownloads.size() >= MAX_ACTIVE_DOWNLOADS) {
            Logger.d(TAG, "too many active downloads adding to pending download");
            pendingDownloads.add(new PendingDownload(
                    transactionId, itemId, doneCallback, failedCallback, thumbnail, mediaType, transferType));
            return true;
        }

        Uri uri = null;
        String error;
        String mimeType;
        String fileName;
        long fileSize;
        try {
            TransferRequest request = new TransferRequest(mediaType, itemId, thumbnail, transferType);
            uri = provider.resolveUri(request);
        } catch (FileTransferException e) {
            error = "download failed transactionId:" + transactionId + "itemId:" + itemId + e + " error: " + e.getMessage();
            Logger.e(TAG, error);
            failedCallback.onFailed(error);
            return false;
        }

        // resolveUri can return null as well as throw. Both cases end with the failed callback and
        // false.
        if (uri == null) {
            error = "download failed transactionId:" + transactionId + "itemId:" + itemId + "error: couldn't retrieve uri";
            Logger.e(TAG, error);
            failedCallback.onFailed(error);
            return false;
        }
        Logger.d(TAG, "download from " + uri);
        // Size, MIME type and name are read before opening so they can be stored in the state and
        // passed to the done callback.
        fileSize = FileUtils.getFileSize(context, uri);
        mimeType = contentUtils.getMimeType(context, uri);
        fileName = contentUtils.getFileName(context, uri);
        FileDownloadState fs = new FileDownloadState(
                transactionId, itemId, thumbnail, mediaType, uri, fileName, mimeType, fileSize, transferType);

        try {
            fs.open(context);
        } catch (IOException e) {
            error = "download failed transactionId:" + transactionId + "itemId:" + itemId + " error: open file descriptor: " + e;
            Logger.e(TAG, error);
            failedCallback.onFailed(error);
            return false;
        }
        // Only a successfully opened state is registered, and it is registered before the done
        // callback, so getDownload already finds it when that callback runs.
        activeDownloads.put(transactionId, fs);
        Logger.d(TAG, "createDownload success id=" + transactionId);
        doneCallback.onDone(mimeType, fileName, fileSize);

        processingCallback.call();
        Logger.d(TAG, "create - end");

        return true;
    }
}
