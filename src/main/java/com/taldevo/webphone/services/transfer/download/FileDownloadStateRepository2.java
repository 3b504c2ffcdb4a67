/*
 * Holds download state outside a handler: the active map by transaction id, the pending queue and
 * the triggered map by file id. Each can be read and replaced.
 */
package com.taldevo.webphone.services.transfer.download;

import java.util.Map;
import java.util.Queue;

import org.jetbrains.annotations.NotNull;

/** Repository for handling download states. */
public interface FileDownloadStateRepository2 {
    /**
     * Accepts a map of any FileDownloadState subtype.
     */
    void setActiveDownloads(@NotNull Map<Integer, ? extends FileDownloadState> activeDownloads);
    @NotNull
    Queue<PendingDownload> getPendingDownloads();
    @NotNull
    Map<String, FileDownloadTrigger> getTriggeredDownloads();
    void setPendingDownloads(@NotNull Queue<PendingDownload> pendingDownloads);
    void setTriggeredDownloads(@NotNull Map<String, FileDownloadTrigger> triggeredDownloads);
    @NotNull
    Map<Integer, FileDownloadState> getActiveDownloads();

    /**
     * Drops one active download by its transaction id.
     */
    void removeDownload(int transactionId);
}
