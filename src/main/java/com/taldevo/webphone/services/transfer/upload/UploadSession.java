/*
 * Holds one upload's destination file, declared size, ids and type, plus the output stream that
 * open() creates and close() closes. updateProgress records the latest offset and whole percent,
 * which lets the handler emit progress only when the percent changes. The pause fields store a
 * flag and the time it was set.
 */
package com.taldevo.webphone.services.transfer.upload;

import com.taldevo.webphone.services.transfer.TransferKind;

import exceptions.TransferException;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UploadSession implements Closeable {
    private final File destination;
    private final long uploadSize;
    private final String itemId;
    private TransferKind actionType;
    private FileOutputStream outputStream;
    private final String mimeType;
    private final int transactionId;
    /**
     * -1 means nothing has been recorded yet, so the first call with a non-negative offset always
     * reports a change.
     */
    private long lastPercent = -1;
    /**
     * The last offset passed to updateProgress; it stays -1 before that call or when uploadSize is
     * 0.
     */
    private long offset = -1;
    private boolean paused;
    private long pausedTimestamp;

    UploadSession(int transactionId, String fileId, File destination, long uploadSize, String mimeType,
                  TransferKind actionType) {
        this.destination = destination;
        this.uploadSize = uploadSize;
        this.mimeType = mimeType;
        this.transactionId = transactionId;
        this.itemId = fileId;
        this.actionType = actionType;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setPausedTimestamp(long ts) {
        this.pausedTimestamp = ts;
    }

    /**
     * A zero size returns early, which avoids dividing by zero and leaves offset untouched. The
     * percent is truncated: offset 999 of 1000 gives 99.
     */
    boolean updateProgress(long offset) {
        if (uploadSize == 0) {
            return false;
        }
        this.offset = offset;
        long percent = (long) (((double) offset / (double) uploadSize) * 100d);
        if (percent == lastPercent) {
            return false;
        } else {
            lastPercent = percent;
            return true;
        }
    }

    TransferKind getActionType() {
        return actionType;
    }

    File getDestination() {
        return destination;
    }

    @Override
    public void close() throws IOException {
        // open() must have been called first, because the stream is null until then.
        outputStream.close();
    }

    long getUploadSize() {
        return uploadSize;
    }

    FileOutputStream getOutputStream() {
        return outputStream;
    }

    String getItemId() {
        return itemId;
    }

    String getMimeType() {
        return mimeType;
    }

    public long getPausedTimestamp() {
        return pausedTimestamp;
    }

    public long getOffset() {
        return offset;
    }

    long getLastPercent() {
        return lastPercent;
    }

    int getTransactionId() {
        return transactionId;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Refuses to reopen while the current stream's channel is still open. A new FileOutputStream
     * truncates any existing content at the destination.
     */
    public void open() throws TransferException {
        if (outputStream != null && outputStream.getChannel().isOpen()) {
            throw new TransferException("");
        }

        try {
            outputStream = new FileOutputStream(destination);
        } catch (IOException e) {
            throw new TransferException(e.getMessage());
        }
    }

    public void pause() {
        // Records the pause time in milliseconds since the epoch.
        this.paused = true;
        this.pausedTimestamp = System.currentTimeMillis();
    }
}
