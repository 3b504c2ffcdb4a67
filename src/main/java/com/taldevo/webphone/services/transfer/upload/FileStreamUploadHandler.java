/*
 * Writes uploaded chunks into files at given offsets, with one session per transaction id.
 * startUpload checks storage through the validator, creates the file through the store, opens an
 * UploadSession and stores it in the uploads map. writeChunk writes each buffer at its offset and
 * reports progress when the whole percent changes. Once a chunk reaches the declared size, it
 * closes the session and sends a Completed update with a content URI. A failed write, cancel or
 * destroy closes the session, drops it from the map and reports Failed or Canceled through the
 * composite callback; getState and setState expose that map as shared state.
 */
package com.taldevo.webphone.services.transfer.upload;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.taldevo.log.Logger;
import com.taldevo.utils.FileUtils;
import com.taldevo.webphone.WebPhoneApplication;
import com.taldevo.webphone.services.transfer.TransferFileStore;
import com.taldevo.webphone.services.transfer.TransferKind;
import com.taldevo.webphone.services.transfer.TransferResult;
import com.taldevo.webphone.renriTro.logic.validators.StorageRequest;
import com.taldevo.webphone.renriTro.logic.validators.ValidationResult;
import com.taldevo.webphone.renriTro.logic.validators.Validator;

import progress.ProgressCallback;
import callbacks.TransferCallback;
import exceptions.InsufficientStorageException;
import exceptions.TransferException;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FileStreamUploadHandler implements UploadHandler {
    private static final String TAG = "UploadFileStreamHandler";
    /**
     * An entry lives from startUpload until completion, a failed write, cancel or destroy removes
     * it.
     */
    private Map<Integer, UploadSession> uploads = new HashMap<>();
    private TransferFileStore fileCache;
    private CompositeTransferCallback callbacks = new CompositeTransferCallback();
    private Context context;
    private final Validator validator;
    /**
     * Set through setCallback; writeToFile calls it without a null check whenever progress
     * changes, so it must be set before the first writeChunk.
     */
    private ProgressCallback progressCallback;

    /**
     * Create a FileStreamUploadHandler object
     *
     * @param context : app context
     */
    public FileStreamUploadHandler(Context context, Validator validator, TransferFileStore fileStore) {
        this.context = context;
        this.validator = validator;
        this.fileCache = fileStore;
    }

    /**
     * Looks up the session, throwing if it is absent, then closes its stream. The entry is removed
     * in finally, so it is dropped even when close fails; the file on disk is kept.
     */
    private void closeUpload(int transactionId) throws TransferException {
        UploadSession session = getUpload(transactionId);
        try {
            session.close();
            Logger.debug(TAG, "file=" + Logger.redact(session.getDestination()));
        } catch (IOException e) {
            throw new TransferException("Failed closing file: " + e.getMessage());
        } finally {
            uploads.remove(transactionId);
        }
    }

    /**
     * A close failure is only logged, so listeners still get Completed, with bytesTransferred and
     * totalBytes both equal to the declared size.
     */
    private void onUploadComplete(UploadSession session) {
        Logger.debug(TAG, "upload complete");
        try {
            closeUpload(session.getTransactionId());
        } catch (TransferException e) {
            Logger.warn(TAG, "something went wrong while closing the transaction: " + e.getMessage());
        }
        // Builds a content URI for the destination under the app's file provider authority so
        // listeners can open the finished file.
        Uri uri = FileProvider.getUriForFile(context, WebPhoneApplication.fileProviderAuthority, session.getDestination());
        Logger.debug(TAG, "onFileUploaded: path="+ Logger.redact(session.getDestination().getAbsolutePath()) + ", type=" + session.getMimeType());
        callbacks.onTransferUpdated(session.getTransactionId(), session.getItemId(), TransferResult.Completed, uri
                , session.getMimeType(), session.getUploadSize(), session.getUploadSize(), session.getActionType());
    }

    /**
     * Writes positionally through the file channel, so chunks need not arrive in order. Success
     * means the channel wrote exactly limit() bytes, which assumes the buffer's position is 0.
     */
    private void writeToFile(UploadSession session, ByteBuffer buffer, long offset) throws TransferException {
        String error = "";
        // Starts true, so any path that does not confirm a full write, including an IOException,
        // counts as an error.
        boolean hasError = true;

        try {
            int bytesInBuffer = buffer.limit();
            int bytesWritten = session.getOutputStream().getChannel().write(buffer, offset);
            if (bytesWritten == bytesInBuffer) {
                hasError = false;
            }
        } catch (IOException e) {
            error = e.getMessage();
        } finally {
            // On a real failure the session is closed and removed, listeners get Failed with the
            // chunk's start offset as bytesTransferred, and the same message is thrown below.
            if (hasError && buffer.limit() != 0) {
                Logger.warn(TAG, "error while writing to file  id: " + session.getTransactionId());
                // close the file
                try {
                    closeUpload(session.getTransactionId());
                } catch (TransferException e) {
                    Logger.warn(TAG, "something went wrong while closing the transaction: " + e.getMessage());
                }

                String info = "Failed setting error info. " + error;
                callbacks.onTransferUpdated(session.getTransactionId(), session.getItemId(),
                        TransferResult.Failed.withInfo(info), null, session.getMimeType()
                        , offset, session.getUploadSize(), session.getActionType());
                error = info;
            } else {
                // a failed write of an empty buffer is not reported
                hasError = false;
            }

            // Runs in finally, so progress is checked even after a failed write, and it uses the
            // chunk's start offset, not its end. Example: with size 1000, offsets 0, 5 and 10 give
            // percents 0, 0 and 1, so the callback fires for offsets 0 and 10 only.
            if (session.updateProgress(offset)) {
                progressCallback.onProgress(session.getTransactionId(), session.getItemId(), offset, session.getUploadSize(), session.getActionType());
            }
        }

        if (hasError) {
            throw new TransferException(error);
        }
    }

    /**
     * With no validator every request passes; otherwise only a ValidationResult.Valid result
     * counts as enough space.
     */
    private boolean hasSufficientStorage(String mimeType, long size) {
        if (validator != null) {
            StorageRequest storageRequest = new StorageRequest();
            storageRequest.fileSize = size;
            storageRequest.mimeType = mimeType;
            ValidationResult valid = validator.validate(storageRequest);
            return valid instanceof ValidationResult.Valid;
        }

        return true;
    }

    /**
     * Gets the session first because closeUpload removes it from the map. If close fails, the
     * exception propagates and no Canceled update is sent, although the entry is already gone. The
     * partial file stays on disk, and bytesTransferred is reported as 0.
     */
    @Override
    public void cancel(int transactionId) throws TransferException {
        UploadSession session = getUpload(transactionId);
        closeUpload(transactionId);  // this will throw an exception if something went wrong

        Uri uri = FileProvider.getUriForFile(context, WebPhoneApplication.fileProviderAuthority, session.getDestination());
        Logger.debug(TAG, "cancelByTransactionId: path="+ Logger.redact(session.getDestination().getAbsolutePath()) + ", type=" + session.getMimeType());
        callbacks.onTransferUpdated(session.getTransactionId(), session.getItemId(), TransferResult.Canceled, uri,
                session.getMimeType(), 0, session.getUploadSize(), session.getActionType());
    }

    @Override
    public void addCallback(TransferCallback cb) {
        callbacks.addCallback(cb);
    }

    @Override
    public void setCallback(ProgressCallback cb) {
        this.progressCallback = cb;
    }

    /**
     * Throwing for unknown ids is how writeChunk and cancel reject sessions that were never
     * started or were already completed, failed or cancelled.
     */
    @Override
    public UploadSession getUpload(int transactionId) throws TransferException {
        if (!uploads.containsKey(transactionId)) {
            Logger.error(TAG, "upload id not found");
            throw new TransferException("cannot upload chunk to an already close transfer");
        }

        return uploads.get(transactionId);
    }

    @Override
    public void destroy() {
        // Each open session is reported Failed with its last recorded offset, which is -1 if
        // progress was never recorded. The session is then closed and its file deleted; if close
        // throws, the delete is skipped for that entry.
        for (Map.Entry<Integer, UploadSession> upload : uploads.entrySet()) {
            try {
                callbacks.onTransferUpdated(upload.getValue().getTransactionId(), upload.getValue().getItemId(),
                        TransferResult.Failed, null, upload.getValue().getMimeType(),
                        upload.getValue().getOffset(), upload.getValue().getUploadSize(), upload.getValue().getActionType());

                upload.getValue().close();
                upload.getValue().getDestination().delete();
            } catch (IOException e) {
                Logger.warn(TAG, "can't close fileWriter for id=" + upload.getKey());
            }
        }

        uploads.clear();
    }

    @Override
    public List<Integer> getTransactionIds(String fileId) {
        ArrayList<Integer> transactions = new ArrayList<>();

        Set<Map.Entry<Integer, UploadSession>> transactionSet = uploads.entrySet();
        for (Map.Entry<Integer, UploadSession> entry : transactionSet) {
            Integer key = entry.getKey();
            UploadSession value = entry.getValue();
            if (value.getItemId().equals(fileId)) {
                transactions.add(key);
            }
        }

        return transactions;
    }

    @Override
    public void init() {
        // Nothing to do here
    }

    /**
     * The duplicate check, then the storage check, both run before any file is created, so a
     * rejected request leaves nothing on disk.
     */
    @Override
    public void startUpload(int transactionId, String fileId, String fileName, long fileSize,
                            String mimeType, TransferKind actionType) throws TransferException {
        if (uploads.containsKey(transactionId)) {
            Logger.error(TAG, "upload id not found");
            throw new TransferException("trying to create an upload to an already ongoing upload: " + transactionId);
        }

        if (!hasSufficientStorage(mimeType, fileSize)) {
            throw new InsufficientStorageException("insufficient storage");
        }

        fileName = FileUtils.sanitizeFileName(fileName);
        File filePath = fileCache.createFile(fileName);
        Logger.debug(TAG, "upload to " + Logger.redact(filePath.getAbsolutePath()));

        UploadSession session = new UploadSession(transactionId, fileId, filePath, fileSize, mimeType, actionType);
        session.open();

        // The session is registered only after open succeeds, so a failed open leaves no map
        // entry.
        uploads.put(transactionId, session);
    }

    /**
     * Returns the live map, not a copy, so changes made by callers act on this handler's sessions.
     */
    @Override
    public Map<Integer, UploadSession> getState() {
        return uploads;
    }

    @Override
    public void writeChunk(int transactionId, ByteBuffer buffer, long offset) throws TransferException {
        UploadSession session = getUpload(transactionId);
        writeToFile(session, buffer, offset);

        int bytesWritten = buffer.limit();
        // Completion is judged by this chunk's end reaching the declared size, not by counting
        // bytes, so the chunk ending at the file's end must be written last. Example: size 1000,
        // offset 900 and limit 100 give 1000 >= 1000 and complete. A zero-size upload completes on
        // its first empty chunk.
        if (offset + bytesWritten >= session.getUploadSize()) {
            // upload is done
            onUploadComplete(session);
        }
    }

    /**
     * Replaces the map by reference, and writeChunk uses each session's stream directly, so
     * sessions in it must already be open.
     */
    @Override
    public void setState(Map<Integer, UploadSession> big) {
        this.uploads = big;
    }
}
