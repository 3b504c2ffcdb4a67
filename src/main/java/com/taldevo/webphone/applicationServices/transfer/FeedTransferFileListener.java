/*
 * Turns transfer-service callbacks into status changes on the shared share-item list, and adds
 * notifications, alerts, analytics and rate-us calls. A transfer id is first tied to a list item
 * id through TransferItemMapper, in onUploadStarted or onDownloadCreated. Later chunk, metrics and
 * end callbacks map the transfer id back to the item id, and the item id to its current list
 * index, before updating the item's status. When an upload completes with a source URI, the item
 * moves to SAVING and the file goes to FilePublisher, whose callback sets the final IDLE or ERROR
 * status. Most callbacks log and return when the index is -1.
 */
package com.taldevo.webphone.applicationServices.transfer;

import android.net.Uri;

import com.taldevo.common.services.storage.files.FilePublisher;
import com.taldevo.log.Logger;
import com.taldevo.proto.rpc.services.transfer_signaling.DownloadEndedType;
import com.taldevo.proto.rpc.services.transfer_signaling.UploadEndedType;
import com.taldevo.webphone.applicationServices.NotificationType;
import com.taldevo.webphone.rate_us.RateUsPresenter;
import com.taldevo.webphone.services.transfer.TransferFileStore;
import com.taldevo.webphone.services.transfer.TransferResult;
import com.taldevo.webphone.services.transfer.metrics.TransferSpeedTracker;
import com.taldevo.webphone.renriTro.data.ShareItemRepository;
import com.taldevo.webphone.renriTro.logic.analytics.RenriTroReporter;
import com.taldevo.webphone.renriTro.logic.error.ErrorMapper;
import com.taldevo.webphone.renriTro.model.ShareItem;
import com.taldevo.webphone.renriTro.model.alert.Alert;
import com.taldevo.webphone.renriTro.model.alert.AlertHandler;
import com.taldevo.webphone.renriTro.utils.FileIconUtils;

public class FeedTransferFileListener implements TransferFileListener {

    private TransferReporter fileTransferReporter;
    private ShareItemRepository shareItemRepository;
    private FilePublisher mediaFilePublisher;
    private TransferNotifier transferNotification;
    private AlertHandler renriTroAlert;
    private RateUsPresenter rateUsController;
    /**
     * Receives the source URI once an upload has ended, whether it was published, failed or
     * canceled. It also releases a file by name when an upload fails before it has an id.
     */
    private TransferFileStore uploadFileCache;
    private TransferItemMapper transferItemMapper;
    private RenriTroReporter analyticsReporter;

    private static final String LOG_TAG = "FeedTransferFile";

    /**
     * Each collaborator is stored as given, with no null checks. A null one only shows up as a
     * NullPointerException when a callback first uses it.
     */
    public FeedTransferFileListener(
        ShareItemRepository shareItemRepository,
        FilePublisher mediaFilePublisher,
        TransferNotifier transferNotification,
        AlertHandler renriTroAlert,
        RateUsPresenter rateUsPresenter,
        TransferFileStore uploadFileCache,
        TransferItemMapper transferItemMapper,
        RenriTroReporter renriTroAnalyticsReporter,
        TransferReporter fileTransferReporter
    ) {
        this.shareItemRepository = shareItemRepository;
        this.mediaFilePublisher = mediaFilePublisher;
        this.transferNotification = transferNotification;
        this.renriTroAlert = renriTroAlert;
        this.rateUsController = rateUsPresenter;
        this.uploadFileCache = uploadFileCache;
        this.transferItemMapper = transferItemMapper;
        this.analyticsReporter = renriTroAnalyticsReporter;
        this.fileTransferReporter = fileTransferReporter;
    }

    /**
     * Runs as the FilePublisher callback for a finished upload. A null published URI marks the
     * item ERROR with UPLOAD_FAILED at progress 0. Otherwise the item's content becomes the
     * published URI string and the item goes IDLE at 100. In both cases the source URI is recorded
     * in uploadFileCache as the last step.
     */
    private void saveUploadedFile(int itemId, int uploadId, Uri fileUri, ShareItem item,
                                  Uri publishedFileUri) {
        // This first lookup only feeds the error log line below.
        int index = shareItemRepository.indexOfItemId(itemId);
        ShareItem.ShareStatus status;

        if (publishedFileUri == null) {
            Logger.error(LOG_TAG,
                    "can't publish file " + uploadId + ", file: " + fileUri + ", index: " + index);
            status = new ShareItem.ShareStatus(ShareItem.ShareStatus.State.ERROR, 0,
                    new ShareItem.ShareStatus.ShareError(ShareItem.ShareStatus.ShareError.ErrorType.UPLOAD_FAILED));
        } else {
            item.setContent(publishedFileUri.toString());
            status = new ShareItem.ShareStatus(ShareItem.ShareStatus.State.IDLE, 100);
        }
        // look up the index again after publishing
        index = shareItemRepository.indexOfItemId(itemId);
        shareItemRepository.updateStatus(index, status);
        Logger.debug(LOG_TAG, "onUploadEnd : saved : " + uploadId +
            ", file: " + Logger.sanitize(fileUri) + ", index: " + index);
        uploadFileCache.setSourceUri(fileUri);
    }

    /**
     * The item is looked up to derive the media type the publisher needs. findItemById must return
     * the item here, because a null result would throw on getType(). The status is finished inside
     * the publish callback, not on return.
     */
    private void publishUploadedFile(int itemId, int uploadId, Uri fileUri) {
        ShareItem item = shareItemRepository.findItemById(itemId);
        mediaFilePublisher.publishFile(fileUri, FileIconUtils.toMediaType(item.getType()),
                publishedFileUri -> saveUploadedFile(itemId, uploadId, fileUri, item,
                        publishedFileUri));
    }

    /**
     * Replaces the whole status with a fresh one, so any error attached to the previous status is
     * dropped.
     */
    private void updateItemProgress(int index, ShareItem.ShareStatus.State state, int progress) {
        Logger.debug(LOG_TAG, "updateProgress" +
            " itemIndex: " + index +
            ", progress: " + progress);
        shareItemRepository.updateStatus(index, new ShareItem.ShareStatus(state, progress));
    }

    private void updateChunkProgress(int itemIndex, ShareItem.ShareStatus.State state,
                                     long bytesUploadedLong, long fileSizeLong) {
        // Computes the percentage of bytes sent, in double so that integer division cannot
        // truncate it to 0. For example, 512 of 2048 bytes gives 0.25 * 100 = 25. A file size of 0
        // or less yields 0 instead of dividing by zero.
        int progress = fileSizeLong > 0 ? (int) ((bytesUploadedLong / (double) fileSizeLong) * 100) : 0;
        updateItemProgress(itemIndex, state, progress);
    }

    /**
     * fileId must be a decimal item id, otherwise Integer.parseInt throws NumberFormatException.
     * The binding made here is what lets onDownloadChunk, which receives only the download id,
     * find its item.
     */
    @Override
    public void onDownloadCreated(int downloadId, String fileId) {
        // binds the transfer id to the item id
        Logger.debug(LOG_TAG, "onDownloadCreated " +  downloadId +", fileId: " + fileId);
        int itemId = Integer.parseInt(fileId);
        transferItemMapper.bindTransferId(downloadId, itemId);
    }

    @Override
    public void onUploadStarted(int uploadId, String fileId, String mimeType, String fileName) {
        // The notification and its FILE_RECEIVED analytics event are raised only when nothing is
        // listening to the repository.
        Logger.debug(LOG_TAG, "onUploadStarted: " +  uploadId + ", fileId: " + fileId + ", mimeType: " + mimeType);
        // show downloading notification
        if (!shareItemRepository.hasListener()) {
            transferNotification.showTransferNotification();
            analyticsReporter.onNotificationShown(NotificationType.FILE_RECEIVED);
        }

        int itemId = Integer.parseInt(fileId);
        ShareItem item = shareItemRepository.findItemById(itemId);
        // An unknown item id gets a new PC-sourced item that keeps that local id, takes its type
        // from the MIME type, and carries the file name and MIME type. This means the upload
        // always has an item to track.
        if (item == null) {
            item = new ShareItem(FileIconUtils.getItemType(mimeType), ShareItem.Source.PC, null);
            item.setLocalId(itemId);
            item.getExtraData().setFileName(fileName);
            item.getExtraData().setMimeType(mimeType);
            shareItemRepository.addItem(item);
        }
        itemId = item.getLocalId();
        // Binding happens before the index check below. Later callbacks for this upload id can
        // therefore resolve the item even if this method returns early.
        transferItemMapper.bindTransferId(uploadId, itemId);
        int itemIndex = shareItemRepository.indexOfItemId(itemId);
        if (itemIndex == -1) { // cannot update progress if we can't get index of item
            Logger.error(LOG_TAG, "onUploadStarted failed shareItem was not found for uploadId:" + uploadId);
            return;
        }
        Logger.debug(LOG_TAG, "onUploadStarted " +  uploadId + ", index: " + itemIndex);
        // Marks the start with UPLOADING at 0. onUploadChunk then raises the progress.
        shareItemRepository.updateStatus(itemIndex, new ShareItem.ShareStatus(ShareItem.ShareStatus.State.UPLOADING, 0));
    }

    /**
     * Builds the final status for a download. Completed gives IDLE at 100. Failed gives ERROR with
     * DOWNLOAD_FAILED and a retry message. Any other result gives ERROR with CANCELED. Both error
     * cases use progress 0. The end is reported with the item's seconds since retry, or with -1
     * when the item is missing, and the status is written last.
     */
    @Override
    public void onDownloadEnded(int downloadId, String fileId, DownloadEndedType result) {
        int itemId = Integer.parseInt(fileId);
        int index = shareItemRepository.indexOfItemId(itemId);

        boolean isSuccessfulTransfer = result == DownloadEndedType.Completed;

        ShareItem.ShareStatus status;
        Logger.debug(LOG_TAG, "onDownloadEnded " +  fileId + ", index: "
            + index + ", result: " + result);
        // A missing item is still reported as ended, with -1 in place of the retry age, but the
        // binding is left in place.
        if (index == -1) { // cannot update progress if we can't get index of item
            fileTransferReporter.reportTransferEnded(isSuccessfulTransfer, -1);
            Logger.error(LOG_TAG, "onDownloadEnded failed shareItem was not found for id:" + itemId);
            return;
        }

        // Releases the id binding only after the item is known to exist.
        transferItemMapper.unbindUpload(downloadId);
        // handle end of download
        status = new ShareItem.ShareStatus(ShareItem.ShareStatus.State.IDLE, 100);
        if (result != DownloadEndedType.Completed) {
            ShareItem.ShareStatus.ShareError error;
            if (result == DownloadEndedType.Failed) {
                error = new ShareItem.ShareStatus.ShareError(ShareItem.ShareStatus.ShareError.ErrorType.DOWNLOAD_FAILED, ErrorMapper.getMessageResId(ErrorMapper.ErrorStatus.TRANSFER_FAIL_RETRY));
            } else {
                error = new ShareItem.ShareStatus.ShareError(ShareItem.ShareStatus.ShareError.ErrorType.CANCELED);
            }
            status = new ShareItem.ShareStatus(ShareItem.ShareStatus.State.ERROR, 0, error);
        }
        // Passes fileId to a different RateUsPresenter setter for each result. A result other than
        // Completed, Failed or Canceled calls none of them.
        if (isSuccessfulTransfer) {
            rateUsController.setPackageName(fileId);
        }
        else if (result == DownloadEndedType.Failed) {
            rateUsController.setRateUsTitle(fileId);
        }
        else if (result == DownloadEndedType.Canceled) {
            rateUsController.setRateUsMessage(fileId);
        }
        // Reads the item by position from getItems(). The index was already checked against -1
        // above.
        ShareItem singleItem = shareItemRepository.getItems().get(index);
        int secondsSinceRetry = singleItem.getSecondsSinceRetry();
        fileTransferReporter.reportTransferEnded(isSuccessfulTransfer, secondsSinceRetry);

        shareItemRepository.updateStatus(index, status);
    }

    /**
     * Resolves the item only through the binding made in onDownloadCreated. The progress value
     * arrives as a percentage and is stored as given under DOWNLOADING.
     */
    @Override
    public void onDownloadChunk(int downloadId, int progress) {
        int itemId = transferItemMapper.getItemId(downloadId);
        int index = shareItemRepository.indexOfItemId(itemId);
        if (index == -1) { // cannot update progress if we can't get index of item
            Logger.error(LOG_TAG, "onDownloadChunk failed shareItem was not found for downloadId:" + downloadId);
            return;
        }
        Logger.debug(LOG_TAG, "onDownloadChunk " +  downloadId + ", itemId: " + itemId);
        updateItemProgress(index, ShareItem.ShareStatus.State.DOWNLOADING, progress);
    }

    /**
     * Maps the upload id to an item id and then to an index, and stores the speed snapshot on that
     * item.
     */
    @Override
    public void onUploadMetrics(int uploadId, TransferSpeedTracker.TransferSpeedSnapshot state) {
        int itemId = transferItemMapper.getItemId(uploadId);
        int index = shareItemRepository.indexOfItemId(itemId);
        shareItemRepository.updateMetrics(index, state);
    }

    @Override
    public void onDownloadStarted(int downloadId, String fileId) {
        Logger.debug(LOG_TAG, "onDownloadStarted " +  downloadId + ", fileId: " + fileId);
        int itemId = Integer.parseInt(fileId);
        // The rate-us store URL is set from fileId before the item lookup, so it is set even when
        // the item is not found.
        rateUsController.setStoreUrl(fileId);
        int index = shareItemRepository.indexOfItemId(itemId);

        if (index == -1) { // cannot update progress if we can't get index of item
            Logger.error(LOG_TAG, "onDownloadStarted failed shareItem was not found for id:" + itemId);
            return;
        }

        shareItemRepository.updateStatus(index, new ShareItem.ShareStatus(ShareItem.ShareStatus.State.DOWNLOADING, 0));
    }

    /**
     * Uses the binding made in onUploadStarted. Raw byte counts are converted to a percentage by
     * updateChunkProgress.
     */
    @Override
    public void onUploadChunk(int uploadId, long bytesUploaded, long fileSize) {
        int itemId = transferItemMapper.getItemId(uploadId);
        int index = shareItemRepository.indexOfItemId(itemId);
        Logger.debug(LOG_TAG, "onUploadChunk " +  uploadId + ", index: " + index);
        if (index == -1) { // cannot update progress if we can't get index of item
            Logger.error(LOG_TAG, "onUploadChunk failed shareItem was not found for uploadId:" + uploadId);
            return;
        }
        updateChunkProgress(index,
                ShareItem.ShareStatus.State.UPLOADING,
                bytesUploaded,
                fileSize);
    }

    /**
     * Records an upload that failed before it had an id, as a new PC-sourced item in ERROR at 0.
     * Only INSUFFICIENT_STORAGE attaches an error with a storage message and shows the matching
     * alert. Any other failure reason leaves the error null. The item gets no local id and no
     * transfer binding, and the file is released from uploadFileCache by name.
     */
    @Override
    public void onUploadFailed(String mimeType, String fileName, TransferResult transferFileStatus) {
        Logger.debug(LOG_TAG, "onUploadFailed: mimeType: " + mimeType);
        ShareItem.ShareStatus.ShareError error = null;
        switch (transferFileStatus.getFailureReason()) {
            case INSUFFICIENT_STORAGE:
                error = new ShareItem.ShareStatus.ShareError(ShareItem.ShareStatus.ShareError.ErrorType.UPLOAD_FAILED,
                    ErrorMapper.getMessageResId(ErrorMapper.ErrorStatus.INSUFFICIENT_STORAGE));
                renriTroAlert.showAlert(Alert.AlertType.INSUFFICIENT_STORAGE_ALERT);
        }
        ShareItem.ShareStatus status = new ShareItem.ShareStatus(ShareItem.ShareStatus.State.ERROR,
            0, error);

        ShareItem item = new ShareItem(FileIconUtils.getItemType(mimeType), ShareItem.Source.PC, null);
        item.setStatus(status);
        item.getExtraData().setFileName(fileName);
        item.getExtraData().setMimeType(mimeType);
        shareItemRepository.addItem(item);
        uploadFileCache.releaseFile(fileName);
    }

    /**
     * The end of an upload either starts publishing or marks the item failed.
     */
    @Override
    public void onUploadEnded(int uploadId, Uri sourceUri, String mimeType, UploadEndedType result) {
        // The binding is removed before the lookup result is checked, so it is gone even when the
        // item turns out to be missing.
        int itemId = transferItemMapper.getItemId(uploadId);
        transferItemMapper.unbindUpload(uploadId);
        int index = shareItemRepository.indexOfItemId(itemId);
        if (itemId == -1 || index == -1) { // cannot update progress if we can't get the item
            Logger.error(LOG_TAG, "onUploadEnd failed shareItem was not found for uploadId:" + uploadId);
            return;
        }
        ShareItem.ShareStatus status;
        // Only a completed upload with a non-null source URI is published. A completed upload with
        // a null URI falls to the else branch and, because its result is not _Failed, is marked
        // CANCELED.
        if (result == UploadEndedType._Completed && sourceUri != null) {
            status = new ShareItem.ShareStatus(ShareItem.ShareStatus.State.SAVING, 0);
            shareItemRepository.updateStatus(shareItemRepository.indexOfItemId(itemId), status);

            // The final status comes later from saveUploadedFile through the publish callback.
            // Until then the item stays in SAVING at 0.
            publishUploadedFile(itemId, uploadId, sourceUri);
        } else {
            ShareItem.ShareStatus.ShareError error;
            if (result == UploadEndedType._Failed) {
                error = new ShareItem.ShareStatus.ShareError(ShareItem.ShareStatus.ShareError.ErrorType.UPLOAD_FAILED, ErrorMapper.getMessageResId(ErrorMapper.ErrorStatus.TRANSFER_FAIL_RETRY_FROM_ORIGINAL_DEVICE));
            } else {
                error = new ShareItem.ShareStatus.ShareError(ShareItem.ShareStatus.ShareError.ErrorType.CANCELED);
            }
            status = new ShareItem.ShareStatus(ShareItem.ShareStatus.State.ERROR, 0, error);
            shareItemRepository.updateStatus(index, status);
            // The source URI is recorded even when it is null on this path.
            uploadFileCache.setSourceUri(sourceUri);
        }
        Logger.debug(LOG_TAG, "onUploadEnd " + uploadId +", file: " + Logger.sanitize(sourceUri) +
            ", index: " + index + ", result: " + result);
    }
}
