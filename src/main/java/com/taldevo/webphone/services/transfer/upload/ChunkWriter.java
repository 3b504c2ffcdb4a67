package com.taldevo.webphone.services.transfer.upload;

import callbacks.TransferCallback;
import exceptions.TransferException;

import java.nio.ByteBuffer;

/**
 * Writes are positional: each chunk lands at its given offset rather than after the previous
 * chunk. The transaction must already exist through startUpload, otherwise writeChunk fails with
 * TransferException.
 */
public interface ChunkWriter {
    /**
     * Write a sequence of bytes to a filesystem destination.
     * <p>
     * {@see FileChannel#write(ByteBuffer, long)}
     *
     * @param transactionId Identifies a given transfer operation. This id must be unique across
     *                      a client and the target file must be properly initialized using
     *                      @{@link UploadManager#startUpload}
     * @param buffer        Contains bytes to write
     * @param offset        Byte offset in the destination file where the first byte of the
     *                      source (chunks) is to be written
     * @throws TransferException if any occurs problem during writing
     */
    void writeChunk(int transactionId, ByteBuffer buffer, long offset) throws TransferException;

    /**
     * Register a callback listener to get updated from the transfer operation
     *
     * @param cb callback to be called
     */
    void addCallback(TransferCallback cb);
}
