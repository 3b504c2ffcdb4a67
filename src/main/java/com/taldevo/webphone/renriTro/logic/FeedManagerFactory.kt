/*
 * Builds a SubmissionController and creates its collaborators on every call. These are a session
 * feed state, a socket item factory, a push item factory with its notification and expiration
 * settings, a share item repository, and transfer, upload and download repositories. The last
 * three are looked up by the device id read from a new DefaultPairingStore. createFeedData is
 * called separately for the push factory and for the controller.
 */
package com.taldevo.webphone.renriTro.logic

import android.content.Context
import com.taldevo.webphone.applicationFeatures.FeatureFlagsAccessor
import com.taldevo.webphone.applicationServices.transfer.TransferItemProvider
import com.taldevo.webphone.services.notifications.logic.NotificationSender
import com.taldevo.webphone.services.pairing.DefaultPairingStore
import com.taldevo.webphone.services.transfer.download.FileDownloadStateRepositoryProvider
import com.taldevo.webphone.services.transfer.upload.UploadStateProvider
import com.taldevo.webphone.renriTro.RenriTroFactory
import com.taldevo.webphone.renriTro.data.CounterHolder
import com.taldevo.webphone.renriTro.data.SessionRenriTroState

object FeedManagerFactory {
    /**
     * The context is used for the counter holder, the feature flags and the push item factory.
     */
    fun create(context: Context): SubmissionController {
        val counterHolder = CounterHolder.getInstance(context)
        val messageCounter = counterHolder.secondaryCounter
        val sessionFeed = SessionRenriTroState()
        val pairingStore = DefaultPairingStore()
        // The device id is read once, here, and used as the key for all three per-device
        // repository lookups.
        val deviceId = pairingStore.deviceId
        val socketSessionItemFactory = TransportSendItems(sessionFeed)
        val feedItemsRepository = RenriTroFactory.createFeedData()
        // The notification sender is given its own DefaultPairingStore instance rather than
        // pairingStore.
        val notificationSender = NotificationSender(DefaultPairingStore())
        val feedExpirationConfig = FeedExpirationConfig(FeatureFlagsAccessor.get(context))
        val pushSendItemFactory = PushSendItem(
            context,
            feedItemsRepository,
            messageCounter,
            notificationSender,
            feedExpirationConfig
        )
        val shareItemRepository = RenriTroFactory.createFeedData()
        val transferItemRepository = TransferItemProvider.INSTANCE.getTransferItemRepository(deviceId)
        val uploadStateRepository = UploadStateProvider.INSTANCE.getRepository(deviceId)
        val downloadStateRepository = FileDownloadStateRepositoryProvider.INSTANCE.getRepository(deviceId)
        return SubmissionController(
            sessionFeed,
            socketSessionItemFactory,
            pushSendItemFactory,
            shareItemRepository,
            transferItemRepository,
            uploadStateRepository,
            downloadStateRepository
        )
    }
}
