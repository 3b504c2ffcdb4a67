package com.taldevo.webphone.services.transfer.upload;

import com.taldevo.webphone.services.transfer.TransferKind;

import progress.ProgressCallback;
import callbacks.TransferCallback;
import exceptions.TransferException;

import java.util.List;
import java.util.Map;

/**
 * The main purpose of this class is to handle multiple files upload simultaneously.
 * each file has to consist of a transaction id denoting a particular file
 * in a given time period.
 * Every upload session should be initialized using {@link UploadManager#startUpload(int, String,
 * String, long, String, TransferKind)} method.
 * The state can be replaced using {@link UploadManager#setState} method. The correct flow for
 * uploading should be like this:
 * <ul>
 * <li>init</li>
 * <li>startUpload</li>
 * <li>writeChunk - call this method at least once</li>
 * <li>destroy</li>
 * <p>or</p>
 * <li>cancel - closes an ongoing transaction</li>
 * </ul>
 * While the manager is "stateful" it is possible to replace or update the state by using
 * {@link UploadManager#getState} method and to restore using {@link UploadManager#setState}
 */
public interface UploadManager {
    /**
     * @param transactionId Identifies a given transfer operation. This id must be unique across a
     *                      client
     * @return the relative {@link UploadSession}
     */
    UploadSession getUpload(int transactionId) throws TransferException;

    /**
     * Inits the {@link UploadManager}.
     */
    void init();

    /**
     * @param fileId file id
     * @return a list of all transaction ids associated with the given file id
     */
    List<Integer> getTransactionIds(String fileId);

    /**
     * @param transactionId Identifies a given transfer operation. This id must be unique across
     *                      a client
     * @param fileId        File id to be uploaded
     * @param filename      Name of the file to be uploaded
     * @param size          File size in bytes
     * @param mimeType      The media type in format type/subtype
     * @param action        this upload action should be handled in a different way. Eventually the
     *                      final purpose of the file should be defined.
     * @throws TransferException in case the upload session already exist or an error on the storage
     *                           layer occurred
     */
    void startUpload(int transactionId, String fileId, String filename, long size, String mimeType,
                     TransferKind action) throws TransferException;

    /**
     * Reports all ongoing uploads as failed, closes and deletes their files and clears the state.
     */
    void destroy();

    /**
     * Returns the sessions keyed by transaction id, so a caller can keep them and later pass them
     * back through setState. FileStreamUploadHandler returns its own live map rather than a copy.
     * Edits to the returned map therefore change the handler's state directly, and its setState
     * adopts the given map in the same way.
     */
    Map<Integer, UploadSession> getState();

    /**
     * Cancel a given transfer operation
     *
     * @param transactionId identify the upload session
     * @throws TransferException if the session does not exist or an error
     *                           occurred while closing the file
     */
    void cancel(int transactionId) throws TransferException;

    /**
     * Register a callback listener to get updated from the transfer operation
     *
     * @param cb callback to be called
     */
    void addCallback(TransferCallback cb);

    /**
     * set the state to the internal provider
     *
     * @param uploadMap map id to object
     */
    void setState(Map<Integer, UploadSession> uploadMap);

    /**
     * Sets the progress callback
     *
     * @param callback callback to be notified about upload progress
     */
    void setCallback(ProgressCallback callback);
}
