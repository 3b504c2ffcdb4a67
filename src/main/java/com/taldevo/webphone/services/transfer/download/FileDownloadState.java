package com.taldevo.webphone.services.transfer.download;

import android.content.Context;
import android.net.Uri;

import com.taldevo.common.services.storage.model.MediaType2;
import com.taldevo.log.Logger;
import com.taldevo.webphone.services.transfer.TransferKind;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * An active download holding an open stream. offset counts the bytes already read, and open()
 * resumes from it.
 */
public class FileDownloadState extends DownloadRequest implements Closeable {
    private static final String TAG = "FileDownloadState";
    private final long fileSize;
    private boolean finished;
    private String mimeType;
    private String fileName;
    private long offset;
    private InputStream inputStream;
    private boolean ready;
    private Uri uri;

    FileDownloadState(
            int transactionId, String itemId, boolean thumbnail, MediaType2 mediaType,
            Uri uri,
            String fileName,
            String fileMineType,
            long fileSize,
            TransferKind transferType) {
        super(transactionId, itemId, thumbnail, mediaType, transferType);
        this.uri = uri;
        this.fileSize = fileSize;
        this.fileName = fileName;
        this.mimeType = fileMineType;
    }

    public Uri getUri() {
            return uri;
    }

    boolean isFinished() {
        return finished;
    }

    long getOffset() {
        return offset;
    }

    InputStream getInputStream() {
        return inputStream;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Reopens the Uri and skips to the stored offset. A short skip, or an offset at or past
     * fileSize, is only logged and open still succeeds.
     */
    public void open(Context context) throws IOException {
        inputStream = context.getContentResolver().openInputStream(this.uri);
        long skipped = inputStream.skip(offset);
        if (skipped != offset) {
            Logger.e(DownloadFileStreamHandler.TAG, "skipped bytes is different then offset. Skipped:" + skipped + " offset:" + offset);
        }
        if (offset >= fileSize) {
            Logger.e(DownloadFileStreamHandler.TAG, "open file transactionId:" + getTransactionId() + " with bad offset. Offset:" + offset + " File size:" + fileSize);
        }
    }

    public void setMimeType(String fileMineType) {
        this.mimeType = fileMineType;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    @Override
    public void close() throws IOException {
        inputStream.close();
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    void markReady() {
        this.ready = true;
    }

    /**
     * The argument is a byte count added to the offset, not a position.
     */
    void advanceOffset(long offset) {
        this.offset += offset;
    }

    /* Pause current download */
    @Override
    public void pause() {
        super.pause();
        try {
            close();
            Logger.d(TAG, "paused transactionId:" + getTransactionId());
        } catch (IOException e) {
            Logger.w(TAG, "can't close fileReader for id=" + getTransactionId());
        }
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }
}
