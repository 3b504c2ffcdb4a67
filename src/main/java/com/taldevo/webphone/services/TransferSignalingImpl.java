/*
 * Serves the transfer-signaling RPC service that a remote peer calls to create, start, resume,
 * cancel and report file uploads and downloads, and sends triggers back to that peer through
 * callbacks the peer registers. Most RPC entry points and local requests post their work to a
 * background Handler, so the upload and download managers and the registered callbacks are touched
 * from that one looper. Listener notifications and metrics reporting are posted on to a foreground
 * Handler. Progress and end events flow from the upload and download managers into the callbacks
 * wired in the constructor, then through the post helpers to listeners created per TransferKind.
 * Cancel and download triggers need the peer's registration RPCs to have run first; until then
 * they are logged and dropped.
 */
package com.taldevo.webphone.services;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;

import callbacks.PendingActionsController;

import app.errorreporting.SentryErrorReporter;

import com.google.protobuf.RpcCallback;
import com.google.protobuf.RpcController;
import com.taldevo.common.services.storage.model.MediaType2;
import com.taldevo.log.Logger;
import com.taldevo.proto.rpc.services.common.Empty;
import com.taldevo.proto.rpc.services.common.NoResponse;
import com.taldevo.proto.rpc.services.media_type.MediaType;
import com.taldevo.proto.rpc.services.media_type.ShortFileInfo;
import com.taldevo.proto.rpc.services.transfer_signaling.CancelDownloadRequest;
import com.taldevo.proto.rpc.services.transfer_signaling.CancelTrigger;
import com.taldevo.proto.rpc.services.transfer_signaling.CancelUploadRequest;
import com.taldevo.proto.rpc.services.transfer_signaling.CreateDownloadRequest;
import com.taldevo.proto.rpc.services.transfer_signaling.CreateDownloadResponse;
import com.taldevo.proto.rpc.services.transfer_signaling.CreateDownloadTrigger;
import com.taldevo.proto.rpc.services.transfer_signaling.CreateUploadRequest;
import com.taldevo.proto.rpc.services.transfer_signaling.CreateUploadResponse;
import com.taldevo.proto.rpc.services.transfer_signaling.DeleteFilesRequest;
import com.taldevo.proto.rpc.services.transfer_signaling.DownloadEndedReport;
import com.taldevo.proto.rpc.services.transfer_signaling.DownloadEndedType;
import com.taldevo.proto.rpc.services.transfer_signaling.ResumeDownloadRequest;
import com.taldevo.proto.rpc.services.transfer_signaling.ResumeDownloadResponse;
import com.taldevo.proto.rpc.services.transfer_signaling.ResumeUploadRequest;
import com.taldevo.proto.rpc.services.transfer_signaling.ResumeUploadResponse;
import com.taldevo.proto.rpc.services.transfer_signaling.ShareMediaType;
import com.taldevo.proto.rpc.services.transfer_signaling.StartDownloadRequest;
import com.taldevo.proto.rpc.services.transfer_signaling.TransferProgressReport;
import com.taldevo.proto.rpc.services.transfer_signaling.TransferSignaling;
import com.taldevo.proto.rpc.services.transfer_signaling.UploadActionTriggerRequest;
import com.taldevo.proto.rpc.services.transfer_signaling.UploadEndedType;
import com.taldevo.utils.FileUtils;
import com.taldevo.utils.StringUtils;
import com.taldevo.webphone.applicationFeatures.FeatureFlags;
import com.taldevo.webphone.applicationServices.transfer.TextTransferCallback;
import com.taldevo.webphone.applicationServices.transfer.TransferFileListenerFactory;
import com.taldevo.webphone.applicationServices.transfer.TransferReporter;
import com.taldevo.webphone.services.session.SessionService;
import com.taldevo.webphone.services.storage.MediaTypeMapper;
import com.taldevo.webphone.services.transfer.IdGenerator;
import com.taldevo.webphone.services.transfer.TransferFactory;
import com.taldevo.webphone.services.transfer.TransferKind;
import com.taldevo.webphone.services.transfer.TransferMapper;
import com.taldevo.webphone.services.transfer.TransferResult;
import com.taldevo.webphone.services.transfer.TransferScheduler;
import com.taldevo.webphone.services.transfer.delete.DeleteFileRequest;
import com.taldevo.webphone.services.transfer.delete.FileListCallback;
import com.taldevo.webphone.services.transfer.download.DownloadManager;
import com.taldevo.webphone.services.transfer.download.FileDownloadState;
import com.taldevo.webphone.services.transfer.download.FileDownloadTrigger;
import com.taldevo.webphone.services.transfer.download.PendingDownload;
import com.taldevo.webphone.services.transfer.metrics.TransferMetricsRegistry;
import com.taldevo.webphone.services.transfer.metrics.TransferSpeedTracker;
import com.taldevo.webphone.services.transfer.upload.UploadManager;
import com.taldevo.webphone.services.transfer.upload.UploadSession;
import com.taldevo.webphone.renriTro.logic.RenriTroView;
import com.taldevo.webphone.utils.ElapsedTimeTracker;

import exceptions.InsufficientStorageException;
import exceptions.TransferException;

import kotlin.Unit;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Combines the generated service base with the local SessionService and RenriTroView contracts.
 * The final fields are fixed at construction. The three RpcCallback fields start null and are set
 * later by the registration RPCs.
 */
public class TransferSignalingImpl extends TransferSignaling implements SessionService, RenriTroView {
    private static final String TAG = "TransferSignalingImpl";
    private final PendingActionsController pendingActionsController;
    private final DownloadManager downloadSignalingHandler;
    private final UploadManager uploadSignalingHandler;
    private final TransferReporter fileTransferReporter;
    private final TransferFileListenerFactory transferFileProvider;
    private final TransferMetricsRegistry transferMetricsRepository;
    /**
     * Runs the RPC handlers, the local trigger requests and the peer progress reports, keeping
     * that state on one looper.
     */
    private final Handler bgHandler;
    /**
     * Runs listener notifications, metrics reporting and error reporting, apart from the RPC
     * handling.
     */
    private final Handler fgHandler;
    /**
     * Started per upload id in handleCreateUpload and read only when that upload fails, to decide
     * whether failure metrics are reported.
     */
    private final ElapsedTimeTracker elapsedTimeTracker;
    private final FileListCallback deleteFileLauncher;
    private final TransferScheduler transferTaskExecutor;
    private final TransferFactory transferTaskFactory;
    private final FeatureFlags featureFlags;
    /**
     * Used for the metrics support check and for reopening a download file on resume.
     */
    private Context context;
    /**
     * Set by registerCancelCallback. While it is null, triggerCancel returns early;
     * sendCancelTrigger is only reached behind that guard.
     */
    private RpcCallback<CancelTrigger> cancelTrigger;
    /**
     * Set by registerProgressCallback; notifyUploadProgress sends nothing while it is null.
     */
    private RpcCallback<TransferProgressReport> progressCallback;
    /**
     * Set by registerDownloadCallback; both download trigger methods drop their request while it
     * is null.
     */
    private RpcCallback<CreateDownloadTrigger> downloadTrigger;
    /**
     * Starts false and is set true once a download trigger callback is registered. It is exposed
     * through getState, and nothing here sets it back to false.
     */
    private ObservableBoolean state;
    private final TransferMapper transferTypeMapper;
    private final MediaTypeMapper mediaTypeMapper;
    private final TextTransferCallback transferText;
    private final IdGenerator idGenerator;

    /**
     * Receives Loopers rather than Handlers, whatever the parameter names say, and wraps each one
     * in a new Handler. Both mapper fields take their shared INSTANCE objects instead of injected
     * ones.
     */
    public TransferSignalingImpl(@NonNull Context context,
                                 @NonNull Looper bgHandler,
                                 @NonNull Looper fgHandler,
                                 @NonNull UploadManager uploadSignalingHandler,
                                 @NonNull DownloadManager downloadSignalingHandler,
                                 @NonNull TransferFileListenerFactory transferFileProvider,
                                 @NonNull TextTransferCallback transferText,
                                 @NonNull TransferReporter fileTransferReporter,
                                 @NonNull TransferMetricsRegistry transferMetricsRepository,
                                 @NonNull PendingActionsController pendingActionsController,
                                 @NonNull FileListCallback deleteFileLaunched,
                                 @NonNull IdGenerator idGenerator,
                                 @NonNull TransferScheduler transferScheduler,
                                 @NonNull TransferFactory transferTaskFactory,
                                 @NonNull FeatureFlags featureProvider
    ) {
        this.context = context;
        this.bgHandler = new Handler(bgHandler);
        this.fgHandler = new Handler(fgHandler);
        this.elapsedTimeTracker = new ElapsedTimeTracker();
        this.transferFileProvider = transferFileProvider;
        this.transferText = transferText;
        this.fileTransferReporter = fileTransferReporter;
        this.uploadSignalingHandler = uploadSignalingHandler;
        this.downloadSignalingHandler = downloadSignalingHandler;
        this.transferMetricsRepository = transferMetricsRepository;
        this.deleteFileLauncher = deleteFileLaunched;
        this.pendingActionsController = pendingActionsController;
        this.transferTaskExecutor = transferScheduler;
        this.transferTaskFactory = transferTaskFactory;
        this.featureFlags = featureProvider;
        this.transferTypeMapper = TransferMapper.INSTANCE;
        this.mediaTypeMapper = MediaTypeMapper.INSTANCE;

        // From here the managers can call back into this object: upload status goes to
        // handleUploadStatus, upload progress to onUploadProgress, and download results to
        // onDownloadStatus.
        this.uploadSignalingHandler.addCallback(this::handleUploadStatus);
        this.uploadSignalingHandler.setCallback(this::onUploadProgress);
        this.downloadSignalingHandler.addDownloadSuccessfulCallback(this::onDownloadStatus);

        this.state = new ObservableBoolean(false);
        this.idGenerator = idGenerator;
    }

    /**
     * Runs on the background looper via setItemFlag. It cancels every transaction the manager
     * knows for the file and sends one CancelTrigger per transaction, or a single one with id -1
     * when none is known.
     */
    private void triggerCancel(@NonNull String fileId, boolean isDownLoad) {
        Logger.debug(TAG, "triggerCancel, fileId: " + fileId);
        if (this.cancelTrigger == null) {
            Logger.warn(TAG, "triggerCancel got event without event registered.");
            return;
        }
        try {
            if (isDownLoad) {
                this.cancelDownloads(fileId);
            } else {
                this.cancelUploads(fileId);
            }
        } catch (TransferException e) {
            Logger.error(TAG, "triggerCancel cancel transfer failed, download: " + isDownLoad + " reason: " + e.getMessage());
        }
    }

    /**
     * Sends a file CreateDownloadTrigger carrying only the item id and media type, so the peer
     * fetches the item. A blank id is dropped before anything is sent.
     */
    private void triggerDownloadFile(@NonNull String id, @NonNull MediaType mediaType, @Nullable TransferKind transferType) {
        if (this.downloadTrigger == null) {
            Logger.warn(TAG, "triggerDownloadFile got event without event registered.");
            return;
        }

        if (StringUtils.isBlank(id)) {
            Logger.warn(TAG, "triggerDownloadFile got invalid fileId " + id);
            return;
        }

        Logger.debug(TAG, "triggerDownloadFile, fileId: " + id + ", mediaType: " + mediaType);
        CreateDownloadTrigger.Builder builder = CreateDownloadTrigger.newBuilder();
        builder.setMediaType(mediaType);
        builder.setItemId(id);
        builder.setShareMediaType(ShareMediaType.File);
        this.downloadTrigger.run(builder.build());

        // The trigger is recorded only after it was sent. handleCreateDownload later reads its
        // TransferKind through getFileTransferType, and retriggerUnstartedDownloads can send it
        // again.
        this.downloadSignalingHandler.addTriggeredDownload(id, mediaType, transferType);
    }

    /**
     * Posted to the foreground handler once a text trigger has gone out; tells the text callback
     * that the item was requested.
     */
    private void clearText(@NonNull String itemId) {
        transferText.onDownloadRequested(itemId);
    }

    /**
     * Reached through showError on the background looper. Unlike file triggers, this one carries
     * the text itself. TextUtils.isEmpty treats null like an empty string, so both are dropped.
     */
    private void triggerDownloadText(@NonNull String text, @NonNull String itemId) {
        if (this.downloadTrigger == null) {
            Logger.warn(TAG, "triggerDownloadText got event without event registered.");
            return;
        }

        if (TextUtils.isEmpty(text)) {
            Logger.warn(TAG, "triggerDownloadText got empty text");
            return;
        }

        Logger.debug(TAG, "triggerDownloadText");
        CreateDownloadTrigger.Builder builder = CreateDownloadTrigger.newBuilder();
        builder.setText(text);
        builder.setShareMediaType(ShareMediaType.Text);
        this.downloadTrigger.run(builder.build());

        // The text callback is told only after a successful send, and on the foreground looper.
        fgHandler.post(() -> clearText(itemId));
    }

    /**
     * Turns the numeric transaction id into the same String.valueOf key that finishUpload uses
     * when it defers a completed Share upload, and then acknowledges the peer.
     */
    private void handleUploadAction(UploadActionTriggerRequest request, RpcCallback<Empty> done) {
        pendingActionsController.cancel(String.valueOf(request.getTransactionId()));
        done.run(Empty.getDefaultInstance());
    }

    /**
     * Used only on the insufficient-storage path of handleCreateUpload. It reaches the listener's
     * onUploadFailed through notifyDownloadStatus on the foreground looper.
     */
    private void postTransferStatus(@NonNull TransferResult transferFileStatus,
                                    @NonNull String mimeType,
                                    @NonNull String fileName,
                                    @NonNull TransferKind transferType) {
        fgHandler.post(() -> notifyDownloadStatus(transferType, mimeType, fileName, transferFileStatus));
    }

    /**
     * Called from reportDownloadProgress; forwards peer download progress to the listener's
     * onDownloadChunk on the foreground looper.
     */
    private void postUploadProgress(int id, long progress, @NonNull TransferKind transferType) {
        fgHandler.post(() -> notifyDownloadProgress(transferType, id, progress));
    }

    private void postLocalDownloadCreated(final int id, @NonNull String fileId, @NonNull TransferKind transferType) {
        Logger.debug(TAG, "postLocalDownloadCreated");
        fgHandler.post(() -> notifyDownloadCreated(transferType, id, fileId));
    }

    /**
     * The DownloadEndedType has already been mapped from the TransferResult by
     * handleDownloadStatus.
     */
    private void postDownloadEnded(@NonNull DownloadEndedType result, final int id, @NonNull String fileId, @NonNull TransferKind transferType) {
        fgHandler.post(() -> notifyDownloadEnded(transferType, id, fileId, result));
    }

    private void postLocalDownloadStarted(final int id, @NonNull String fileId, @NonNull final TransferKind transferType) {
        Logger.debug(TAG, "postLocalDownloadStarted");
        fgHandler.post(() -> notifyDownloadStarted(transferType, id, fileId));
    }

    /**
     * Reduces the exception to its toString text before it crosses to the foreground looper.
     */
    private void logError(@NonNull String message, Exception e) {
        postError(message, e.toString());
    }

    /**
     * Logging and error reporting both run on the foreground looper, after any notifications
     * already queued there.
     */
    private void postError(@NonNull String message, String e) {
        fgHandler.post(() -> TransferSignalingImpl.logAndNotifyError(message, e));
    }

    /**
     * Hands the transferred and total counts to notifyUploadOffset, which updates the speed
     * tracker and then the listener.
     */
    private void postUploadOffset(int id, String fileId, long offset, long length, TransferKind transferType) {
        fgHandler.post(() -> notifyUploadOffset(id, offset, length, transferType));
    }

    /**
     * The canceled flag decides in finishUpload whether the speed tracker reports its metrics.
     */
    private void postUploadEnded(int id, @NonNull UploadEndedType result, @Nullable Uri itemUri, @NonNull String filename,
                                 long elapsed, @NonNull TransferKind transferType, boolean canceled) {
        fgHandler.post(() -> finishUpload(id, elapsed, transferType, canceled, filename, result, itemUri));
    }

    /**
     * Takes the tracker out of the registry before finishing it, so later calls for the same id
     * get null. The snapshot reaches the listener only when metrics are supported for this
     * context, but it is always returned to the caller for the reporter.
     */
    @Nullable
    private TransferSpeedTracker.TransferSpeedSnapshot updateUploadMetrics(int id, long elapsed, long total, @NonNull TransferKind transferType, boolean reportMetrics) {
        // if a report was already made this object will be null without crash
        TransferSpeedTracker reporter = transferMetricsRepository.getSpeedTracker(id);

        // remove since reported anyway
        transferMetricsRepository.removeSpeedTracker(id);

        if (reporter == null) {
            return null;
        }

        // Canceled and failed uploads pass false here, so only completed uploads finish with
        // metrics reporting enabled.
        reporter.finish(elapsed, total, System.currentTimeMillis(), reportMetrics);
        if (transferMetricsRepository.isSupported(context)) {
            transferFileProvider.createListener(transferType).onUploadMetrics(id, reporter.snapshot());
        }
        return reporter.snapshot();
    }

    private void postUploadFailed(int id, @NonNull UploadEndedType result, @NonNull String fileName,
                                  long elapsedTimeMs, long elapsed, long total, @NonNull TransferKind transferType, int failureCode) {
        fgHandler.post(() -> finishUploadWithError(elapsedTimeMs, id, elapsed, total, transferType, failureCode, fileName, result));
    }

    /**
     * Reuses the transaction id the download manager already holds for this item and type; -1
     * means none, and then a fresh id is drawn. For example, a lookup result of 7 yields 7, while
     * -1 yields idGenerator.nextId().
     */
    private int resolveDownloadId(String fileId, MediaType2 type) {
        int id = downloadSignalingHandler.findTransactionId(fileId, type);
        if (id == -1) {
            return idGenerator.nextId();
        }
        return id;
    }

    /**
     * Registration happens later on the foreground looper. The peer may already hold the
     * CreateUploadResponse and send progress before the speed tracker exists.
     */
    private void postUploadCreated(int id, String fileId, String mimeType, String fileName, TransferKind transferType, Map<String, String> metrics) {
        fgHandler.post(() -> registerUpload(id, metrics, transferType, fileId, mimeType, fileName));
    }

    /**
     * Falls back to Default when the manager throws for the transaction, for example when it was
     * never registered.
     */
    @NonNull
    private TransferKind getDownloadTransferType(int transactionId) {
        try {
            return downloadSignalingHandler.getDownload(transactionId).getTransferType();
        } catch (TransferException e) {
            Logger.error(TAG, e.getMessage());
        }
        return TransferKind.Default;
    }

    /**
     * Runs on the background looper, where progressCallback is assigned, rather than the
     * foreground one.
     */
    private void postUploadProgressUpdate(int id, String fileId, long elapsed, long total) {
        bgHandler.post(() -> notifyUploadProgress(id, elapsed, total));
    }

    /**
     * Removes the stored analytics map and records the outcome in it. A negative code is written
     * as "successful"; 0 or more is written as the number, so -1 gives "successful" and 0 gives
     * "0". The result is null when no map was stored or it was already removed.
     */
    @Nullable
    private Map<String, String> getUploadMetrics(int id, int httpErrorCode) {
        Map<String, String> fields = transferMetricsRepository.removeMetricsFromPc(id);
        String error = httpErrorCode >= 0 ? String.valueOf(httpErrorCode) : "successful";
        if (fields != null) {
            fields.put("error", error);
        }
        return fields;
    }

    /**
     * An empty list sends one trigger with id -1 and returns. Otherwise each transaction is
     * canceled before its own trigger is sent.
     */
    private void cancelDownloads(@NonNull String id) throws TransferException {
        List<Integer> list = downloadSignalingHandler.getTransactionIds(id);
        if (list.isEmpty()) {
            // from pending or not started
            sendCancelTrigger(-1, true);
            return;
        }

        for (Integer transferId : list) {
            downloadSignalingHandler.cancelByTransactionId(transferId);
            sendCancelTrigger(transferId, true);
        }
    }

    /**
     * Reads the TransferKind recorded by triggerDownloadFile. Downloads that were never triggered
     * from this side fall back to Default.
     */
    @NonNull
    private TransferKind getFileTransferType(@NonNull String fileId) {
        try {
            return downloadSignalingHandler.getTriggeredDownload(fileId).getTransferType();
        } catch (TransferException e) {
            Logger.error(TAG, e.getMessage());
        }
        return TransferKind.Default;
    }

    /**
     * Mirrors cancelDownloads for uploads, including the single -1 trigger when no transaction is
     * known.
     */
    private void cancelUploads(@NonNull String fileId) throws TransferException {
        List<Integer> list = uploadSignalingHandler.getTransactionIds(fileId);
        if (list.isEmpty()) {
            sendCancelTrigger(-1, false);
            return;
        }

        for (Integer transferId : list) {
            uploadSignalingHandler.cancel(transferId);
            sendCancelTrigger(transferId, false);
        }
    }

    /**
     * Null or empty names and mime types are left unset, so the peer sees the protobuf defaults.
     * The size is always set.
     */
    private void sendDownloadResponse(@Nullable String mimeType,
                                      @Nullable String fileName,
                                      long size,
                                      int id,
                                      @NonNull RpcCallback<CreateDownloadResponse> done) {

        Logger.debug(TAG, "createDownload success id=" + id);
        CreateDownloadResponse.Builder builder = CreateDownloadResponse.newBuilder()
                .setTransactionId(id);

        if (!TextUtils.isEmpty(fileName)) {
            builder.setFileName(fileName);
        }

        if (!TextUtils.isEmpty(mimeType)) {
            builder.setMimeType(mimeType);
        }
        builder.setSize(size);
        done.run(builder.build());
    }

    /**
     * Dereferences cancelTrigger directly; its only callers run behind triggerCancel's null check.
     */
    private void sendCancelTrigger(int transferId, boolean isDownload) {
        CancelTrigger.Builder builder = CancelTrigger.newBuilder();
        builder.setTransactionId(transferId);
        builder.setIsDownload(isDownload);
        cancelTrigger.run(builder.build());
    }

    /**
     * Decides which end reports close a download. Completed counts only when it comes from the
     * peer's report (isCompleted true); Canceled and Failed count from either source; anything
     * else returns early. For example, Completed from the manager callback returns, Completed from
     * reportDownloadEnded proceeds, and Failed posts an error and then proceeds.
     */
    private void handleDownloadStatus(int transferId, String fileId, TransferResult status, boolean isCompleted) {
        if (TransferResult.Failed.equals(status)) {
            postError("download failed", status.getInfo());
        }

        // a completed status is handled only for reported download ends
        if (!isCompleted || isCompleted && !TransferResult.Completed.equals(status)) {
            if (TransferResult.Canceled.equals(status) || TransferResult.Failed.equals(status)) {
                // canceled and failed downloads are always handled
            } else {
                return;
            }
        }

        // remove from maps, finished
        TransferKind transferType = getDownloadTransferType(transferId);
        // The kind is read just above, while the transaction may still be registered. A failed
        // clear is only logged, so the end notification still goes out.
        try {
            this.downloadSignalingHandler.clearDownloadByTransactionId(transferId);
        } catch (TransferException e) {
            Logger.debug(TAG, "handleDownloadEnded clearDownloadByTransactionId failed: " + e.getMessage());
        }
        postDownloadEnded(transferTypeMapper.toDownloadEndedType(status), transferId, fileId, transferType);
    }

    /**
     * Runs when the download trigger is registered and resume is enabled. It resends active
     * downloads that are not ready, every pending download, and every recorded trigger. Each
     * resend goes through addItem, which posts triggerDownloadFile to run after the current task.
     */
    private void retriggerUnstartedDownloads() {
        Logger.debug(TAG, "triggerUnStartedDownloads");

        for (FileDownloadState download : downloadSignalingHandler.getActiveDownloads().values()) {
            if (!download.isReady()) {
                Logger.debug(TAG, "trigger again from downloadsMap: " + download.getItemId());
                addItem(download.getItemId(), transferTypeMapper.toMediaType(download.getMediaType()), download.getTransferType());
            }
        }

        for (PendingDownload download : downloadSignalingHandler.getPendingDownloads()) {
            Logger.debug(TAG, "trigger again from pending: " + download.getItemId());
            addItem(download.getItemId(), transferTypeMapper.toMediaType(download.getMediaType()), download.getTransferType());
        }

        List<FileDownloadTrigger> list = downloadSignalingHandler.getTriggeredDownloadList();
        // The stored triggers are cleared before the resends, which are posted and run later. Each
        // resend records its trigger again in triggerDownloadFile, so a file keeps one entry
        // rather than two.
        downloadSignalingHandler.clearTriggeredDownloads();
        for (FileDownloadTrigger trigger : list) {
            Logger.debug(TAG, "trigger again from triggeredList: " + trigger.getFileId());
            addItem(trigger.getFileId(), trigger.getMediaType(), trigger.getTransferType());
        }
    }

    /**
     * Fans one manager progress event out twice: a report to the peer on the background looper and
     * an offset update to the listener on the foreground looper.
     */
    private void onUploadProgress(int transactionId, String fileId, long totalBytes, long transferredBytes, TransferKind transferType) {
        postUploadProgressUpdate(transactionId, fileId, totalBytes, transferredBytes);
        postUploadOffset(transactionId, fileId, totalBytes, transferredBytes, transferType);
    }

    /**
     * Returns quietly when no tracker exists, which happens before registerUpload has run or after
     * updateUploadMetrics removed it. The listener gets a snapshot only when updateTransferred
     * returns true and metrics are supported.
     */
    private void recordUploadProgress(int transactionId, long transferred, long offset, TransferKind transferType) {
        TransferSpeedTracker reporter = transferMetricsRepository.getSpeedTracker(transactionId);
        if (reporter == null) {
            return;
        }

        if (reporter.updateTransferred(transferred, offset, System.currentTimeMillis())) {
            if (transferMetricsRepository.isSupported(context)) {
                transferFileProvider.createListener(transferType).onUploadMetrics(transactionId, reporter.snapshot());
            }
        }
    }

    /**
     * Canceled and Completed both end in finishUpload, differing only in the canceled flag. Failed
     * also posts an error. Other statuses are ignored here.
     */
    private void handleUploadStatus(int id, @NonNull String fileId, @NonNull TransferResult status,
                                    @Nullable Uri itemUri, @NonNull String fileName,
                                    long transferredBytes, long offset, @NonNull TransferKind transferType) {
        switch (status) {
            case Failed:
                postError("upload failed", status.getInfo());
                // The failure code 0 ends up as "0" in the upload analytics map through
                // getUploadMetrics.
                postUploadFailed(id, UploadEndedType._Failed, fileName, elapsedTimeTracker.getElapsedTime(id), transferredBytes, offset,
                        transferType, 0);
                break;
            case Canceled:
                postUploadEnded(id, transferTypeMapper.toUploadEndedType(status),
                        itemUri, fileName, offset, transferType, true);
                break;
            case Completed:
                postUploadEnded(id, transferTypeMapper.toUploadEndedType(status),
                        itemUri, fileName, offset, transferType, false);
                break;
            default:
                break;
        }
    }

    /**
     * On a manager error the RPC is failed through the controller, and done is not run.
     */
    private void handleCancelDownload(@NonNull CancelDownloadRequest request, RpcController controller, RpcCallback<Empty> done) {
        Logger.debug(TAG, String.format("Cancel transferId=%d", request.getTransactionId()));
        try {
            this.downloadSignalingHandler.cancelByTransactionId(request.getTransactionId());
        } catch (TransferException e) {
            controller.setFailed(e.getMessage());
            return;
        }
        done.run(Empty.getDefaultInstance());
    }

    /**
     * Same contract as handleCancelDownload: either setFailed or an empty reply, never both.
     */
    private void handleCancelUpload(@NonNull CancelUploadRequest request, RpcController controller, @NonNull RpcCallback<Empty> done) {
        Logger.debug(TAG, String.format("Cancel uploadId=%s", request.getTransactionId()));
        try {
            this.uploadSignalingHandler.cancel(request.getTransactionId());
        } catch (TransferException e) {
            controller.setFailed(e.getMessage());
            return;
        }
        done.run(Empty.getDefaultInstance());
    }

    /**
     * Invoked through the success callback passed to createDownload. It posts the started notice,
     * then answers the peer with the file's mime type, name and size.
     */
    private void startDownloadTask(
            int id,
            @NonNull CreateDownloadRequest request,
            @NonNull TransferKind transferType,
            @NonNull RpcCallback<CreateDownloadResponse> done,
            String mimeType,
            String itemName,
            long size) {
        postLocalDownloadStarted(id, request.getItemId(), transferType);
        sendDownloadResponse(mimeType, itemName, size , id, done);
    }

    /**
     * The listener's TransferKind comes from the locally recorded trigger. The kind given to the
     * manager comes from the request's request type, so the two can differ. The reply to the peer
     * is sent from the success callback, not from this method, and failures go to
     * controller.setFailed.
     */
    private void handleCreateDownload(@NonNull CreateDownloadRequest request,
                                      @NonNull RpcCallback<CreateDownloadResponse> done,
                                      @NonNull RpcController controller) {

        Logger.debug(TAG, "createDownload. Create download for request: itemId=" + request.getItemId() + " mediaType=" + request.getMediaType());

        MediaType2 type = mediaTypeMapper.toMediaType(request.getMediaType());
        final int id = resolveDownloadId(request.getItemId(), type);

        Logger.debug(TAG, "downloadId=" + id);
        final TransferKind transferType = getFileTransferType(request.getItemId());
        if (this.downloadSignalingHandler.createDownload(
                id,
                request.getItemId(),
                type,
                transferTypeMapper.toTransferKind(request.getRequestType()),
                request.getThumbnail(),
                (mimeType, itemName, size) -> startDownloadTask(id, request, transferType, done, mimeType, itemName, size),
                controller::setFailed
        )) {
            // The created notice is posted only when createDownload returns true; on false nothing
            // further happens here.
            Logger.debug(TAG, "Download was created successfully: itemId=" + request.getItemId() + " mediaType=" + request.getMediaType());
            postLocalDownloadCreated(id, request.getItemId(), transferType);
        }
    }

    private void postShareText(String text) {
        transferText.onTextReceived(text);
    }

    /**
     * A share media type value of 1 is handled as text from the peer and returns early without
     * starting or tracking anything. Any other value starts a file upload under a fresh id and
     * replies with that id.
     */
    private void handleCreateUpload(@NonNull CreateUploadRequest request,
                                    @NonNull RpcCallback<CreateUploadResponse> done,
                                    @NonNull RpcController controller) {

        Logger.debug(TAG, "createUpload");
        if (request.getShareMediaTypeValue() == 1) {
            // text sent from the PC
            final String text = request.getPayloadText();
            Logger.info(TAG, "Received text from PC to renriTro");
            if (!TextUtils.isEmpty(text)) {
                fgHandler.post(() -> postShareText(text));
            }

            // dummy id is sent for text to ack message
            CreateUploadResponse.Builder builder = CreateUploadResponse.newBuilder();
            // The id drawn here only acknowledges the message; no tracker or timer is registered
            // for it.
            builder.setTransactionId(idGenerator.nextId());
            done.run(builder.build());
            return;
        }

        final int id = idGenerator.nextId();
        // Timing starts before startUpload, so a later failure can read an elapsed time for this
        // id.
        elapsedTimeTracker.start(id);
        final TransferKind transferType = transferTypeMapper.toTransferKind(request.getActionType());

        Logger.debug(TAG, "transfer type: " + request.getActionType());
        try {
            this.uploadSignalingHandler.startUpload(
                    id,
                    request.getItemId(),
                    request.getFileName(),
                    request.getSize(),
                    request.getMimeType(),
                    transferType
            );
        } catch (InsufficientStorageException e) {
            Logger.debug(TAG, e.getMessage());
            logError(e.getMessage(), e);
            // Storage shortage is the one failure that also notifies the listener, with the
            // INSUFFICIENT_STORAGE reason, before the RPC is failed.
            postTransferStatus(TransferResult.Failed.withFailureReason(TransferResult.FailureReason.INSUFFICIENT_STORAGE),
                    request.getMimeType(), request.getFileName(), transferType);
            controller.setFailed(e.getMessage());
            return;
        } catch (TransferException e) {
            // Other transfer errors are logged, reported and returned to the peer, but no listener
            // is notified.
            logError("upload failed: ", e);
            controller.setFailed("upload failed: " + e);
            return;
        }

        Logger.debug(TAG, "upload file id: " + request.getItemId() + " upload id: " + id);

        // add upload extension
        Map<String, String> analyticsPropertiesMap = new HashMap<>(request.getAnalyticPropertiesMap());
        // The analytics map was copied into a HashMap just above because protobuf map getters are
        // read-only. A missing extension is stored as an empty string.
        String extension = FileUtils.getFileExtension(request.getFileName());
        analyticsPropertiesMap.put("extension", extension == null ? "" : extension);

        // Tracker and analytics registration is posted. The response below can reach the peer
        // before that registration runs.
        postUploadCreated(id,
                request.getItemId(),
                request.getMimeType(),
                request.getFileName(),
                transferType,
                analyticsPropertiesMap);

        // ID for mobile upload
        CreateUploadResponse.Builder builder = CreateUploadResponse.newBuilder();
        builder.setTransactionId(id);
        done.run(builder.build());
    }

    /**
     * Carries only the item id and the mapped media type into the delete request.
     */
    private DeleteFileRequest toDeleteEntry(@NonNull ShortFileInfo fileInfo) {
        return new DeleteFileRequest(fileInfo.getItemId(), mediaTypeMapper.toMediaType(fileInfo.getMediaType()));
    }

    /**
     * An empty request is acknowledged without calling the delete launcher. Otherwise every entry
     * is mapped, handed over in one list, and then acknowledged.
     */
    private void handleDeleteFiles(@NonNull DeleteFilesRequest request, @NonNull RpcCallback<Empty> done) {
        if (request.getFilesInfoCount() == 0) {
            done.run(Empty.getDefaultInstance());
            return;
        }

        Logger.debug(TAG, "deleteFiles: amount" + request.getFilesInfoCount());
        List<DeleteFileRequest> result = request.getFilesInfoList().stream().map(this::toDeleteEntry).collect(Collectors.toList());
        this.deleteFileLauncher.onItems(result);
        done.run(Empty.getDefaultInstance());
    }

    ////////////////////////////////////////////// EVENTS ///////////////////////////////////////

    private void onDownloadStatus(int transactionId, String fileId, TransferResult downloadStatus) {
        // Passes isCompleted false, so a Completed result from the manager is ignored until the
        // peer's reportDownloadEnded arrives.
        handleDownloadStatus(transactionId, fileId, downloadStatus, false);
    }

    /**
     * Calls the listener's onUploadFailed. It is reached only from postTransferStatus.
     */
    private void notifyDownloadStatus(@NonNull TransferKind transferType,
                                         @NonNull String mimeType,
                                      @NonNull String fileName,
                                      @NonNull TransferResult status) {
        transferFileProvider.createListener(transferType).onUploadFailed(mimeType, fileName, status);
    }

    private void notifyDownloadProgress(@NonNull TransferKind transferType, int id, long progress) {
        // Progress is narrowed from long to int, so values above Integer.MAX_VALUE wrap;
        // 2147483648 becomes -2147483648.
        transferFileProvider.createListener(transferType).onDownloadChunk(id, (int) progress);
    }

    private void notifyDownloadCreated(@NonNull TransferKind transferType, int id, @NonNull String fileId) {
        transferFileProvider.createListener(transferType).onDownloadCreated(id, fileId);
    }

    private void notifyDownloadEnded(@NonNull TransferKind transferType,
                                     int id,
                                     @NonNull String itemId,
                                     @NonNull DownloadEndedType failed) {
        transferFileProvider.createListener(transferType).onDownloadEnded(id, itemId, failed);
    }

    private void notifyDownloadStarted(@NonNull TransferKind transferType, int id, @NonNull String itemId) {
        transferFileProvider.createListener(transferType).onDownloadStarted(id, itemId);
    }

    /**
     * The log line joins message and detail with no separator, while the error report inserts a
     * space. For example, "download failed" with "x" logs "download failedx" and reports "download
     * failed x".
     */
    private static void logAndNotifyError(@NonNull String message, String e) {
        Logger.error(TAG, message + e);
        SentryErrorReporter.getInstance().captureMessage(message + " " + e);
    }

    /**
     * The speed tracker is updated before the chunk notification, so any metrics snapshot from
     * recordUploadProgress reaches the listener first.
     */
    private void notifyUploadOffset(int transactionId, long transferred, long elapsed, TransferKind transferType) {
        recordUploadProgress(transactionId, transferred, elapsed, transferType);
        transferFileProvider.createListener(transferType).onUploadChunk(transactionId, transferred, elapsed);
    }

    /**
     * Returns null for its Kotlin Unit type; the lambda in finishUpload returns Unit.INSTANCE
     * itself.
     */
    private Unit notifyUploadEnded(@NonNull TransferKind transferType, int transactionId,
                                   @Nullable Uri uri, @NonNull String fileName, @NonNull UploadEndedType uploadEndedType) {
        transferFileProvider.createListener(transferType).onUploadEnded(transactionId, uri, fileName, uploadEndedType);
        return null;
    }

    /**
     * Passes elapsed as both the elapsed and total values to the tracker and records the metrics
     * as "successful". A completed Share upload has its end notification deferred through
     * pendingActionsController under String.valueOf(id). Every other ending is notified at once.
     */
    private void finishUpload(int id, long elapsed, @NonNull TransferKind transferType,
                               boolean canceled, @NonNull String fileName, @NonNull UploadEndedType result, @Nullable Uri itemUri) {
        TransferSpeedTracker.TransferSpeedSnapshot transferSpeedTracker
                = updateUploadMetrics(id, elapsed, elapsed, transferType, !canceled);
        Map<String, String> metrics = getUploadMetrics(id, -1);

        if (canceled) {
            fileTransferReporter.reportUploadMetrics(transferSpeedTracker, fileName, metrics);
        } else {
            fileTransferReporter.reportDownloadMetrics(transferSpeedTracker, fileName, metrics);
        }

        // completed shares are reported once the pending action is resolved
        if (result == UploadEndedType._Completed && transferType == TransferKind.Share) {
            // The deferred action runs only if the controller later invokes it. stopTransfers
            // clears all such actions.
            pendingActionsController.register(String.valueOf(id), () -> {
                notifyUploadEnded(transferType, id, itemUri, fileName, result);
                return kotlin.Unit.INSTANCE;
            });
        } else {
            transferFileProvider.createListener(transferType).onUploadEnded(id, itemUri, fileName, result);
        }
    }

    /**
     * Failure metrics are reported only when a positive elapsed time was tracked and a speed
     * tracker was still registered. The listener is always told the upload ended, with a null Uri.
     */
    private void finishUploadWithError(long elapsedTimeMs, int id, long elapsed, long total,
                                       @NonNull TransferKind transferType,
                                       int failureCode,
                                       @NonNull String fileName,
                                       @NonNull UploadEndedType result) {
        if (elapsedTimeMs > 0) {
            TransferSpeedTracker.TransferSpeedSnapshot transferSpeedTracker
                    = updateUploadMetrics(id, elapsed, total, transferType, false);
            Map<String, String> metrics = getUploadMetrics(id, failureCode);
            if (transferSpeedTracker != null) {
                fileTransferReporter.reportFailure(transferSpeedTracker, fileName, metrics);
            }
        }
        transferFileProvider.createListener(transferType).onUploadEnded(id, null, fileName, result);
    }

    private void registerUpload(int id,
                                @NonNull Map<String, String> analyticsPropertiesMap,
                                @NonNull TransferKind transferType,
                                @NonNull String fileId,
                                @NonNull String mimeType,
                                @NonNull String fileName
    ) {
        // The tracker's start time is taken here on the foreground looper. Progress arriving
        // before this runs is skipped by recordUploadProgress.
        this.transferMetricsRepository.putSpeedTracker(id, new TransferSpeedTracker(System.currentTimeMillis()));
        this.transferMetricsRepository.putMetricsFromPc(id, analyticsPropertiesMap);

        transferFileProvider.createListener(transferType)
                .onUploadStarted(id, fileId, mimeType, fileName);
        fileTransferReporter.reportCompletion();
    }

    /**
     * Replaces any earlier cancel callback; the latest registration wins.
     */
    private void registerCancelCallback(RpcCallback<CancelTrigger> eventCallback) {
        Logger.debug(TAG, "registerEventOnCancelTrigger, callback: " + eventCallback);
        this.cancelTrigger = eventCallback;
    }

    /**
     * The callback is stored before the retrigger, so the triggerDownloadFile tasks it posts find
     * it set. state becomes true whether or not resume is enabled.
     */
    private void registerDownloadCallback(@NonNull RpcCallback<CreateDownloadTrigger> eventCallback) {
        Logger.debug(TAG, "registerEventOnDownloadTrigger, callback: " + eventCallback);
        this.downloadTrigger = eventCallback;
        if (featureFlags.isResumeTransferEnabled()) {
            this.retriggerUnstartedDownloads();
        }
        state.set(true);
    }

    private void registerProgressCallback(@NonNull RpcCallback<TransferProgressReport> eventCallback) {
        Logger.debug(TAG, "registerEventOnCancelTrigger, callback: " + eventCallback);
        this.progressCallback = eventCallback;
    }

    /**
     * Passes isCompleted true, so a Completed status from the peer closes the download.
     */
    private void handleDownloadReport(@NonNull DownloadEndedReport request, @NonNull RpcCallback<Empty> done) {
        Logger.debug(TAG, "reportDownloadEnded, transactionId=" + request.getTransactionId() + " status:" + request.getStatus());
        handleDownloadStatus(request.getTransactionId(), request.getItemId(), transferTypeMapper.toTransferResultFromDownload(request.getStatus()), true);
        done.run(Empty.getDefaultInstance());
    }

    /**
     * Progress is the ratio of the first count to the second, times 100, truncated; 50 and 200
     * give 25. A zero divisor yields Infinity or NaN in double arithmetic, which the long cast
     * turns into Long.MAX_VALUE or 0.
     */
    private void notifyUploadProgress(int transactionId, long elapsedTime, long offset) {
        if (this.progressCallback != null) {
            long value = (long) (((double) elapsedTime / (double) offset) * 100);
            this.progressCallback.run(TransferProgressReport.newBuilder()
                    .setTransactionId(transactionId)
                    .setProgress(value)
                    .build());
        }
    }

    /**
     * With resume disabled, it answers not resumable. Otherwise it raises the transaction's
     * priority, reopens the download at the peer's offset, clears its paused and finished flags,
     * and marks it ready. Any lookup or file error instead schedules a new download task with
     * delay 0 and answers not resumable.
     */
    private void handleResumeDownload(@NonNull ResumeDownloadRequest request, @NonNull RpcCallback<ResumeDownloadResponse> done) {
        if (!featureFlags.isResumeTransferEnabled()) {
            Logger.debug(TAG, String.format("resumeDownload resume feature is disabled. Try to resume uploadId=%s", request.getTransactionId()));
            done.run(ResumeDownloadResponse.newBuilder()
                    .setTransactionId(request.getTransactionId())
                    .setResumable(false)
                    .build());
            return;
        }

        boolean resumable;
        try {
            Logger.debug(TAG, String.format("resumeDownload start transactionId=%s", request.getTransactionId()));
            transferTaskExecutor.setPriority(request.getTransactionId());
            FileDownloadState download = downloadSignalingHandler.getDownload(request.getTransactionId());
            download.setOffset(request.getOffset());
            download.open(context);
            download.setPaused(false);
            download.setFinished(false);
            downloadSignalingHandler.markReady(request.getTransactionId());
            resumable = true;
            Logger.debug(TAG, String.format("resumeDownload success transactionId=%s", request.getTransactionId()));
        } catch (TransferException | IOException e) {
            resumable = false;
            // The fallback task is scheduled even when the failure came from an unknown
            // transaction id.
            transferTaskExecutor.schedule(transferTaskFactory.createDownload(request.getTransactionId()), 0);
            Logger.error(TAG, String.format("resumeDownload failed to resume download transactionId=%s", request.getTransactionId()));
            e.printStackTrace();
        }

        done.run(ResumeDownloadResponse.newBuilder()
                .setTransactionId(request.getTransactionId())
                .setResumable(resumable)
                .build());
    }

    /**
     * An offset of -1 tells the peer the upload cannot resume; it is sent when the feature is
     * disabled and on failure. On success the session's stored offset is returned after unpausing
     * it.
     */
    private void handleResumeUpload(@NonNull ResumeUploadRequest request, @NonNull RpcCallback<ResumeUploadResponse> done) {
        if (!featureFlags.isResumeTransferEnabled()) {
            Logger.debug(TAG, String.format("resumeUpload resume feature is disabled. Try to resume uploadId=%s", request.getTransactionId()));
            done.run(ResumeUploadResponse.newBuilder()
                    .setTransactionId(request.getTransactionId())
                    .setOffset(-1)
                    .build());
            return;
        }

        long offset = -1;
        try {
            Logger.debug(TAG, String.format("resumeUpload start uploadId=%s", request.getTransactionId()));
            transferTaskExecutor.setPriority(request.getTransactionId());
            UploadSession session = uploadSignalingHandler.getUpload(request.getTransactionId());
            session.setPaused(false);
            offset = session.getOffset();
            Logger.debug(TAG, String.format("resumeUpload success uploadId=%s, offset:%s", request.getTransactionId(), offset));
        } catch (TransferException e) {
            // A null exception message is replaced with fixed text before it is passed to the
            // upload task factory.
            String error = e.getMessage() == null ? "null error" : e.getMessage();
            transferTaskExecutor.schedule(transferTaskFactory.createUpload(request.getTransactionId(), error), 0);
            Logger.error(TAG, String.format("resumeUpload failed to resume upload uploadId=%s", request.getTransactionId()));
            e.printStackTrace();
        }

        done.run(ResumeUploadResponse.newBuilder()
                .setTransactionId(request.getTransactionId())
                .setOffset(offset)
                .build());
    }

    /**
     * Marks the transaction ready and acknowledges; no status check is done here.
     */
    private void handleStartDownload(@NonNull StartDownloadRequest request, @NonNull RpcCallback<Empty> done) {
        Logger.debug(TAG, String.format("startDownload downloadId=%d", request.getTransactionId()));
        downloadSignalingHandler.markReady(request.getTransactionId());
        done.run(Empty.getDefaultInstance());
    }

    ////////////////////////////////////////////////// FUNCTIONS //////////////////////////////////////////////
    private void stopTransfers() {
        Logger.debug(TAG, "stop");
        // Clearing pending actions drops any deferred Share end notifications before both managers
        // are destroyed.
        pendingActionsController.clearAll();
        this.uploadSignalingHandler.destroy();
        this.downloadSignalingHandler.destroy();
    }

    //////////////////////////////////// OVERRIDE ////////////////////////////////////

    @Override
    public void showError(final String fileId, String text) {
        // Sends the given text to the peer as a text trigger. The fileId is used only for the
        // clearText notice that follows.
        bgHandler.post(() -> this.triggerDownloadText(text, fileId));
    }

    /**
     * Asks for cancellation of the file's uploads or downloads, chosen by the flag, on the
     * background looper.
     */
    @Override
    public void setItemFlag(@NonNull String fileId, boolean isDownLoad) {
        bgHandler.post(() -> this.triggerCancel(fileId, isDownLoad));
    }

    /**
     * The RPC entry points below post their handlers so they run one at a time on the background
     * looper.
     */
    @Override
    public void cancelDownload(RpcController controller, CancelDownloadRequest request, RpcCallback<Empty> done) {
        bgHandler.post(() -> this.handleCancelDownload(request, controller, done));
    }

    @Override
    public void cancelUpload(final RpcController controller, final CancelUploadRequest request, final RpcCallback<Empty> done) {
        bgHandler.post(() -> this.handleCancelUpload(request, controller, done));
    }

    @Override
    public void createDownload(RpcController controller, CreateDownloadRequest request, RpcCallback<CreateDownloadResponse> done) {
        bgHandler.post(() -> this.handleCreateDownload(request, done, controller));
    }

    @Override
    public void createUpload(final RpcController controller, final CreateUploadRequest request, final RpcCallback<CreateUploadResponse> done) {
        bgHandler.post(() -> this.handleCreateUpload(request, done, controller));
    }

    /**
     * Runs on the caller's thread. It initializes the upload manager and puts the download manager
     * idle before the listener's session event fires.
     */
    @Override
    public void addSessionListener(SessionService.SessionListener callback) {
        Logger.debug(TAG, "start");
        this.uploadSignalingHandler.init();
        this.downloadSignalingHandler.onIdle();
        callback.onSessionEvent();
    }

    @Override
    public void deleteFiles(RpcController controller, DeleteFilesRequest request, RpcCallback<Empty> done) {
        bgHandler.post(() -> this.handleDeleteFiles(request, done));
    }

    /**
     * Also used by retriggerUnstartedDownloads; every call is posted, so the trigger is sent on a
     * later background task.
     */
    @Override
    public void addItem(@NonNull String fileId, @NonNull MediaType mediaType, @Nullable TransferKind transferType) {
        // pass item id to the opposite side to fetch it for the user
        bgHandler.post(() -> this.triggerDownloadFile(fileId, mediaType, transferType));
    }

    /**
     * The same ObservableBoolean instance for the object's lifetime, so observers attached early
     * see the later set(true).
     */
    @Override
    public ObservableBoolean getState() {
        return state;
    }

    /**
     * The registration methods below store the peer's callbacks on the background looper, where
     * the triggers that use them also run.
     */
    @Override
    public void registerEventOnCancelTrigger(RpcController controller, Empty request, RpcCallback<CancelTrigger> eventCallback) {
        bgHandler.post(() -> this.registerCancelCallback(eventCallback));
    }

    @Override
    public void registerEventOnDownloadTrigger(RpcController controller, Empty request, RpcCallback<CreateDownloadTrigger> eventCallback) {
        bgHandler.post(() -> this.registerDownloadCallback(eventCallback));
    }

    @Override
    public void registerEventOnUploadProgressReport(RpcController controller, Empty request, RpcCallback<TransferProgressReport> done) {
        bgHandler.post(() -> this.registerProgressCallback(done));
    }

    @Override
    public void reportDownloadEnded(RpcController controller, DownloadEndedReport request, RpcCallback<Empty> done) {
        bgHandler.post(() -> this.handleDownloadReport(request, done));
    }

    /**
     * Runs on the caller's thread rather than the background looper, reads the transfer kind
     * there, and only the listener notification is posted. The done callback is never run.
     */
    @Override
    public void reportDownloadProgress(RpcController controller, TransferProgressReport request, RpcCallback<NoResponse> done) {
        Logger.debug(TAG, "reportDownloadProgress, transactionId=" + request.getTransactionId() + " progress=" + request.getProgress());
        final int transactionId = request.getTransactionId();
        final TransferKind transferType = getDownloadTransferType(transactionId);
        postUploadProgress(transactionId, request.getProgress(), transferType);
    }

    @Override
    public void resumeDownload(RpcController controller, ResumeDownloadRequest request, RpcCallback<ResumeDownloadResponse> done) {
        bgHandler.post(() -> this.handleResumeDownload(request, done));
    }

    @Override
    public void resumeUpload(RpcController controller, ResumeUploadRequest request, RpcCallback<ResumeUploadResponse> done) {
        bgHandler.post(() -> this.handleResumeUpload(request, done));
    }

    @Override
    public void startDownload(RpcController controller, StartDownloadRequest request, RpcCallback<Empty> done) {
        bgHandler.post(() -> this.handleStartDownload(request, done));
    }

    @Override
    public void stop() {
        // Posting makes the shutdown run after any background tasks already queued.
        bgHandler.post(this::stopTransfers);
    }

    @Override
    public void triggerUploadAction(RpcController controller, UploadActionTriggerRequest request, RpcCallback<Empty> done) {
        // The pending-action cancel for a Share upload runs on the background looper, while
        // finishUpload registers that action on the foreground looper.
        bgHandler.post(() -> this.handleUploadAction(request, done));
    }
}
