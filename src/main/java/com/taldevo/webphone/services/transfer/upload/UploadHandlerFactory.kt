/*
 * Builds the upload handler for the app. A FileStreamUploadHandler with a storage validator and an
 * upload cache is created in every case. When the resume-transfer feature flag is on, it is
 * wrapped in a ResumableUploadHandler that filters, reschedules and persists uploads. The upload
 * state, download state and transfer item repositories are all looked up with the same device id
 * read from the pairing store.
 */
package com.taldevo.webphone.services.transfer.upload

import android.content.Context
import com.taldevo.webphone.applicationFeatures.FeatureFlagsAccessor
import com.taldevo.webphone.applicationServices.transfer.TransferItemProvider
import com.taldevo.webphone.services.pairing.DefaultPairingStore
import com.taldevo.webphone.services.transfer.HandlerHolder
import com.taldevo.webphone.services.transfer.TransferItemFactory
import com.taldevo.webphone.services.transfer.TransferTimeouts
import com.taldevo.webphone.services.transfer.UploadCacheFactory
import com.taldevo.webphone.services.transfer.download.FileDownloadStateRepositoryProvider
import com.taldevo.webphone.renriTro.RenriTroFactory
import com.taldevo.webphone.renriTro.logic.validators.ShareValidators

object UploadHandlerFactory {
    fun createUploadHandler(context: Context): UploadHandler {
        val ff = FeatureFlagsAccessor.get(context)
        val storageValidator = ShareValidators.createStorageValidator(context)
        val uploadFileStreamHandler = FileStreamUploadHandler(context, storageValidator, UploadCacheFactory.createUploadCache(context))

        val deviceId = DefaultPairingStore().deviceId
        val uploadStateRepository = UploadStateProvider.INSTANCE.getRepository(deviceId)
        val downloadStateRepository = FileDownloadStateRepositoryProvider.INSTANCE.getRepository(deviceId)
        val feed = RenriTroFactory.createFeedData()
        val transferItemRepository = TransferItemProvider.INSTANCE.getTransferItemRepository(deviceId)

        val taskFactory = TransferItemFactory(uploadStateRepository, downloadStateRepository, feed, transferItemRepository)
        // With the flag off, the stream handler is returned unwrapped, without the expiry
        // filtering, rescheduling and persistence that ResumableUploadHandler adds.
        return if (ff.isResumeTransferEnabled) {
            // The scheduler comes from the shared HandlerHolder, and the timeouts use the
            // TransferTimeouts defaults.
            ResumableUploadHandler(uploadFileStreamHandler, uploadStateRepository, HandlerHolder.INSTANCE.handler, taskFactory, TransferTimeouts())
        } else {
            uploadFileStreamHandler
        }
    }
}
