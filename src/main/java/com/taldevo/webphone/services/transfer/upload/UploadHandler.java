package com.taldevo.webphone.services.transfer.upload;

/**
 * An upload handler both manages upload sessions and writes their chunks.
 */
public interface UploadHandler extends UploadManager, ChunkWriter {
}
