/*
 * Holds the fixed parameters of one requested download: transaction id, item id, media type,
 * transfer kind and thumbnail flag. It also holds a mutable pause flag and the time of the last
 * pause.
 */
package com.taldevo.webphone.services.transfer.download;

import com.taldevo.common.services.storage.model.MediaType2;
import com.taldevo.webphone.services.transfer.TransferKind;

class DownloadRequest {
    private final String itemId;
    private final MediaType2 mediaType;
    private final int transactionId;
    private final boolean thumbnail;
    private final TransferKind transferType;
    private boolean paused = false;
    /**
     * Zero until pause is first called.
     */
    private long pausedTimestamp = 0;

    DownloadRequest(int transactionId, String itemId, boolean thumbnail, MediaType2 mediaType, TransferKind transferType) {
        this.transactionId = transactionId;
        this.itemId = itemId;
        this.thumbnail = thumbnail;
        this.mediaType = mediaType;
        this.transferType = transferType;
    }

    public String getItemId() {
        return itemId;
    }

    public MediaType2 getMediaType() {
        return mediaType;
    }

    public long getPausedTimestamp() {
        return pausedTimestamp;
    }

    int getTransactionId() {
        return transactionId;
    }

    public TransferKind getTransferType() {
        return transferType;
    }

    public boolean isPaused() {
        return paused;
    }

    boolean isThumbnail() {
        return thumbnail;
    }

    /**
     * Sets the flag and stamps the wall-clock time in milliseconds. setPaused(false) leaves the
     * timestamp unchanged, so it keeps the last pause time.
     */
    public void pause() {
        setPaused(true);
        setPausedTimestamp(System.currentTimeMillis());
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setPausedTimestamp(long pausedTimestamp) {
        this.pausedTimestamp = pausedTimestamp;
    }
}
