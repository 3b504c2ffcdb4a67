/*
 * A download request waiting in the pending queue. It carries the done and failed callbacks to use
 * once it starts, and a ready flag that can be set before then. startNextPendingDownload passes
 * the callbacks to createDownload and replays the ready flag.
 */
package com.taldevo.webphone.services.transfer.download;

import com.taldevo.common.services.storage.model.MediaType2;
import com.taldevo.webphone.services.transfer.TransferKind;

import callbacks.DownloadDoneCallback;
import callbacks.DownloadFailedCallback;

public class PendingDownload extends DownloadRequest {
    private final DownloadDoneCallback doneCallback;
    private final DownloadFailedCallback failedCallback;
    private boolean ready = false;

    PendingDownload(
            int transactionId,
            String itemId,
            DownloadDoneCallback done,
            DownloadFailedCallback failed,
            boolean thumbnail,
            MediaType2 mediaType,
            TransferKind transferType) {
        super(transactionId, itemId, thumbnail, mediaType, transferType);
        this.doneCallback = done;
        this.failedCallback = failed;
    }

    /**
     * The flag can only be set, never cleared.
     */
    void markReady() {
        this.ready = true;
    }

    DownloadDoneCallback getDoneCallback() {
        return doneCallback;
    }

    DownloadFailedCallback getFailedCallback() {
        return failedCallback;
    }

    boolean isReady() {
        return ready;
    }
}
