/*
 * Builds the handler that processes incoming download streams. The plain stream handler is always
 * created. When the resume-transfer feature flag is on, that handler is wrapped in a resumable
 * handler that schedules work and recreates tasks from stored state. All repositories are looked
 * up per paired device id.
 */
package com.taldevo.webphone.services.transfer.download

import android.content.Context
import com.taldevo.common.services.storage.utils.StorageContentUtils
import com.taldevo.webphone.applicationFeatures.FeatureFlagsAccessor
import com.taldevo.webphone.applicationServices.transfer.TransferFileFactory
import com.taldevo.webphone.applicationServices.transfer.TransferItemProvider
import com.taldevo.webphone.services.pairing.DefaultPairingStore
import com.taldevo.webphone.services.transfer.HandlerHolder
import com.taldevo.webphone.services.transfer.TransferItemFactory
import com.taldevo.webphone.services.transfer.TransferTimeouts
import com.taldevo.webphone.services.transfer.upload.UploadStateProvider
import com.taldevo.webphone.renriTro.RenriTroFactory

object DownloadTaskFactory {
    fun createDownloadTask(context: Context): DownloadStreamHandler {
        val featureFlags = FeatureFlagsAccessor.get(context)
        // This handler is returned unchanged when resume is off. When resume is on, it becomes the
        // inner signaling handler of the resumable one.
        val downloadFileStreamHandler: DownloadStreamHandler = DownloadFileStreamHandler(
            context,
            TransferFileFactory.create(context),
            StorageContentUtils()
        )
        // The device id picks which per-device upload, download and transfer-item repositories are
        // used below.
        val deviceId = DefaultPairingStore().deviceId
        // This one download state instance goes to both the task factory and the resumable
        // handler, so both read and write the same download state.
        val downloadStateRepository = FileDownloadStateRepositoryProvider.INSTANCE.getRepository(deviceId)
        val transferItemFactory = TransferItemFactory(
            uploadStateRepository = UploadStateProvider.INSTANCE.getRepository(deviceId),
            downloadStateRepository = downloadStateRepository,
            shareItemRepository = RenriTroFactory.createFeedData(),
            transferItemRepository = TransferItemProvider.INSTANCE.getTransferItemRepository(deviceId)
        )
        // The resumable handler runs its tasks on the shared handler from HandlerHolder and takes
        // its timing from TransferTimeouts.
        val fileStreamHandler = if (featureFlags.isResumeTransferEnabled) {
            ResumableDownloadFileStreamHandler(
                context = context,
                downloadStreamSignalingHandler = downloadFileStreamHandler,
                downloadStateRepository = downloadStateRepository,
                taskExecutor = HandlerHolder.INSTANCE.handler,
                taskFactory = transferItemFactory,
                resumeTransfersConfig = TransferTimeouts()
            )
        } else {
            downloadFileStreamHandler
        }
        return fileStreamHandler
    }
}
