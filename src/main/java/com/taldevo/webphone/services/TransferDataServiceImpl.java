/*
 * Bridges file transfers to RPC clients: a download processor produces chunks and results, a chunk
 * writer stores uploaded data, and each of their events is posted to a Handler thread and sent as
 * an RPC event to the callback the client registered. Download work runs as posted
 * runDownloadProcessing passes that repost while the processor reports more work and pause while
 * QoS does not advise sending; the QoS listener resumes them. setQos must be called before
 * addSessionListener or any processing pass, since both use qos without a null check. Upload
 * chunks are written on the handler thread, and failures are reported through the RPC controller.
 */
package com.taldevo.webphone.services;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.protobuf.ByteString;
import com.google.protobuf.RpcCallback;
import com.google.protobuf.RpcController;
import com.taldevo.log.Logger;
import com.taldevo.proto.rpc.IRpcServiceQos;
import com.taldevo.proto.rpc.IRpcServiceQosChangeListener;
import com.taldevo.proto.rpc.services.common.Empty;
import com.taldevo.proto.rpc.services.common.NoResponse;
import com.taldevo.proto.rpc.services.transfer_data.DownloadChunkEvent;
import com.taldevo.proto.rpc.services.transfer_data.DownloadEndedEvent;
import com.taldevo.proto.rpc.services.transfer_data.TransferData;
import com.taldevo.proto.rpc.services.transfer_data.UploadEndedEvent;
import com.taldevo.proto.rpc.services.transfer_data.UploadRequest;
import com.taldevo.proto.rpc.services.transfer_signaling.DownloadEndedType;
import com.taldevo.proto.rpc.services.transfer_signaling.UploadEndedType;
import com.taldevo.webphone.services.session.QosConfigurable;
import com.taldevo.webphone.services.session.SessionService;
import com.taldevo.webphone.services.transfer.TransferKind;
import com.taldevo.webphone.services.transfer.TransferMapper;
import com.taldevo.webphone.services.transfer.TransferResult;
import com.taldevo.webphone.services.transfer.download.DownloadProcessor;
import com.taldevo.webphone.services.transfer.upload.ChunkWriter;

import java.util.concurrent.atomic.AtomicBoolean;

import exceptions.TransferException;

public class TransferDataServiceImpl extends TransferData implements SessionService,
        QosConfigurable {
    private static final String TAG = "TransferDataImpl";
    private final Handler handler;
    private final DownloadProcessor downloadStreamHandler;
    private final ChunkWriter uploadStreamHandler;
    /**
     * True while a pass runs, and left true when a pass stops for QoS, marking that processing
     * must resume once sending is advised again.
     */
    private final AtomicBoolean processing = new AtomicBoolean(false);
    /**
     * Each event callback is written only by its register method on the handler thread; a later
     * registration replaces the earlier one.
     */
    private RpcCallback<DownloadChunkEvent> downloadChunkCallback;
    private RpcCallback<DownloadEndedEvent> downloadEndedCallback;
    private RpcCallback<UploadEndedEvent> uploadEndedCallback;
    private IRpcServiceQos qos;
    /**
     * One listener instance, so unregisterListener in stopTransfer removes the object that
     * startTransfer registered.
     */
    private final IRpcServiceQosChangeListener qosListener = this::handleQosChange;

    public TransferDataServiceImpl(
            Looper handlerLooper,
            DownloadProcessor downloadStreamHandler,
            ChunkWriter uploadStreamHandler) {
        handler = new Handler(handlerLooper);
        this.downloadStreamHandler = downloadStreamHandler;
        this.uploadStreamHandler = uploadStreamHandler;

        // Each of these callbacks only logs and posts to the handler, so forwarding to the client
        // happens on the handler thread.
        downloadStreamHandler.setChunkReadyCallback(this::onDownloadChunkReady);
        downloadStreamHandler.setProcessingCallback(this::postDownloadProcessing);
        downloadStreamHandler.addDownloadSuccessfulCallback(this::onDownloadEnded);
        uploadStreamHandler.addCallback(this::onUploadEnded);
    }

    private void runDownloadProcessing() {
        Logger.debug(TAG, "handleDownloadProcessingNeeded executing");
        processing.set(true);
        // When QoS advises against sending, the pass stops with processing still true;
        // handleQosChange posts a new pass only if sending became advised meanwhile, otherwise the
        // QoS listener's next call does.
        if (!qos.isSendingAdvised()) {
            handleQosChange();
            return;
        }
        // A true result asks for another pass; it is posted rather than looped, so other queued
        // handler tasks run in between.
        boolean shouldBeCalledAgainImmediately = downloadStreamHandler.processDownloads();
        Logger.debug(TAG, "handleDownloadProcessingNeeded more:" + shouldBeCalledAgainImmediately);
        if (shouldBeCalledAgainImmediately) {
            postDownloadProcessing();
        }
        processing.set(false);
    }

    private void handleUploadEndedOnWorker(TransferResult result, int transactionId) {
        Logger.debug(TAG, "handleUploadEnded executing");
        // Maps the result and posts again, so the event is dispatched on a later handler turn,
        // after tasks already queued.
        postUploadEnded(transactionId, TransferMapper.INSTANCE.toUploadEndedType(result));
    }

    private void dispatchDownloadEnded(int transactionId, DownloadEndedType result) {
        Logger.debug(TAG, "onDownloadEnded executing");
        // Events with no registered callback are logged and dropped, not kept for a later
        // registration.
        if (downloadEndedCallback == null) {
            Logger.warn(TAG, "download ended event invoked but no callback registered.");
        } else {
            downloadEndedCallback.run(
                    DownloadEndedEvent.newBuilder()
                            .setTransactionId(transactionId)
                            .setResult(result)
                            .build());
        }
    }

    private void dispatchUploadEnded(int transactionId, UploadEndedType result) {
        Logger.debug(TAG, "onUploadEnded executing");
        if (uploadEndedCallback == null) {
            Logger.warn(TAG, "upload ended event invoked but no callback registered.");
        } else {
            uploadEndedCallback.run(
                    UploadEndedEvent.newBuilder()
                            .setTransactionId(transactionId)
                            .setResult(result)
                            .build());
        }
    }

    private void registerDownloadChunkCallback(RpcCallback<DownloadChunkEvent> callback) {
        Logger.debug(TAG, "registerEventOnDownloadChunk");
        downloadChunkCallback = callback;
    }

    private void registerDownloadEndedCallback(RpcCallback<DownloadEndedEvent> callback) {
        Logger.debug(TAG, "registerEventOnDownloadEnded, callback: " + callback);
        downloadEndedCallback = callback;
    }

    private void registerUploadEndedCallback(RpcCallback<UploadEndedEvent> callback) {
        uploadEndedCallback = callback;
    }

    private void startTransfer(SessionService.SessionListener callback) {
        Logger.debug(TAG, "start executing");
        // Registers for QoS changes before signalling the session listener.
        qos.registerListener(qosListener);
        callback.onSessionEvent();
    }

    private void stopTransfer() {
        Logger.debug(TAG, "stop executing");
        qos.unregisterListener(qosListener);
    }

    private void uploadChunk(UploadRequest request, RpcController controller) {
        Logger.debug(TAG, "upload");
        // Writes the payload at its offset for the transaction through a read-only view of the
        // request bytes; a TransferException marks the RPC failed with its message.
        try {
            uploadStreamHandler.writeChunk(
                    request.getTransactionId(),
                    request.getPayload().asReadOnlyByteBuffer(),
                    request.getOffset()
            );
        } catch (TransferException e) {
            controller.setFailed(e.getMessage());
        }
    }

    private void postDownloadEnded(int downloadId, DownloadEndedType result) {
        Logger.debug(TAG, "onDownloadEnded");
        handler.post(() -> dispatchDownloadEnded(downloadId, result));
    }

    private void postUploadEnded(int uploadId, UploadEndedType result) {
        Logger.debug(TAG, "onUploadEnded");
        handler.post(() -> dispatchUploadEnded(uploadId, result));
    }

    private void onDownloadChunkReady(
            int downloadId, String token, long offset, ByteString payload) {
        Logger.debug(TAG, "handleDownloadChunkReady");
        // Only transaction id, offset and payload reach the client; the token is not forwarded.
        handler.post(() -> dispatchDownloadChunk(downloadId, offset, payload));
    }

    private void onDownloadEnded(int downloadId, String token, TransferResult result) {
        Logger.debug(TAG, "handleDownloadEnded");
        handler.post(() -> handleDownloadEndedOnWorker(result, downloadId));
    }

    private void postDownloadProcessing() {
        Logger.debug(TAG, "handleDownloadProcessingNeeded");
        handler.post(this::runDownloadProcessing);
    }

    private void handleQosChange() {
        Logger.trace(TAG);
        Logger.debug(TAG, "handleQosChange processing:"
                + processing.get()
                + " sending advised:"
                + qos.isSendingAdvised()
        );
        // Posts a pass only when sending is advised and a pass is pending; e.g. a pass stopped by
        // QoS leaves processing true, so the next advised change resumes it, while an idle service
        // posts nothing.
        if (qos.isSendingAdvised() && processing.get()) {
            postDownloadProcessing();
        }
    }

    private void onUploadEnded(
            int transactionId,
            String token,
            TransferResult result,
            Uri uri,
            String mime,
            long receivedBytes,
            long size,
            TransferKind transferType) {
        Logger.debug(TAG, "handleUploadEnded");
        // Of the upload details, only the result and transaction id reach the client.
        handler.post(() -> handleUploadEndedOnWorker(result, transactionId));
    }

    private void dispatchDownloadChunk(
            int transactionId,
            long offset,
            ByteString payload) {
        Logger.debug(TAG, "handleDownloadChunkReady executing");
        if (downloadChunkCallback == null) {
            Logger.debug(TAG, "handleDownloadChunkReady called without event callback registered.");
        } else {
            downloadChunkCallback.run(
                    DownloadChunkEvent.newBuilder()
                            .setTransactionId(transactionId)
                            .setOffset(offset)
                            .setPayload(payload)
                            .build()
            );
        }
    }

    private void handleDownloadEndedOnWorker(TransferResult result, int transactionId) {
        Logger.debug(TAG, "handleDownloadEnded executing");
        // As on the upload path, the result is mapped and then posted once more before dispatch.
        postDownloadEnded(transactionId, TransferMapper.INSTANCE.toDownloadEndedType(result));
    }

    //region QosConfigurable
    @Override
    public void setQos(IRpcServiceQos qos) {
        // Must be set before the task posted by addSessionListener or any processing pass runs.
        this.qos = qos;
    }
    //endregion

    //region SessionService
    @Override
    public void addSessionListener(SessionService.SessionListener callback) {
        Logger.debug(TAG, "start");
        // Deferred to the handler, so the session listener is signalled on the handler thread.
        handler.post(() -> startTransfer(callback));
    }

    @Override
    public void stop() {
        Logger.debug(TAG, "stop");
        // Unregistering is also posted, so it runs after tasks already queued, including a pending
        // start.
        handler.post(this::stopTransfer);
    }
    //endregion

    //region TransferData.Interface
    @Override
    public void registerEventOnDownloadChunk(
            RpcController controller,
            Empty request,
            RpcCallback<DownloadChunkEvent> callback
    ) {
        handler.post(() -> registerDownloadChunkCallback(callback));
    }

    @Override
    public void registerEventOnDownloadEnded(
            RpcController controller,
            Empty request,
            RpcCallback<DownloadEndedEvent> callback) {
        handler.post(() -> registerDownloadEndedCallback(callback));
    }

    @Override
    public void registerEventOnUploadEnded(
            RpcController controller,
            Empty request,
            RpcCallback<UploadEndedEvent> callback) {
        handler.post(() -> registerUploadEndedCallback(callback));
    }

    @Override
    public void upload(
            RpcController controller,
            UploadRequest request,
            RpcCallback<NoResponse> callback) {
        // Chunks are written on the handler thread in the order their requests arrive.
        handler.post(() -> uploadChunk(request, controller));
    }
    //endregion
}
