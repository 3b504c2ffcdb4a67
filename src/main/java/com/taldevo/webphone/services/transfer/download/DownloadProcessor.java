/*
 * Processing side of the handler: register status listeners and the chunk and processing
 * callbacks, then call processDownloads while it returns true.
 */
package com.taldevo.webphone.services.transfer.download;

import callbacks.ChunkReadyCallback;
import callbacks.DownloadStatusCallback;
import callbacks.ProcessingCallback;

public interface DownloadProcessor {
    void addDownloadSuccessfulCallback(DownloadStatusCallback downloadSuccessfulCallback);
    boolean processDownloads();
    void setProcessingCallback(ProcessingCallback processingNeeded);
    void setChunkReadyCallback(ChunkReadyCallback chunkCb);
}
