/*
 * Builds the feed's collaborators by hand, wiring repositories, use cases, presenters, renderers
 * and senders around shared singletons and Context-derived services. Several builders build on
 * createFeedData: createFeedUseCase wraps it with analytics and file actions, createFeedController
 * and createFeedDetector build on that use case, and createFeedView builds on the controller to
 * give its menu and detector listeners to the renderers. createFeedService assembles the sending
 * side from one pairing state, foreground and push senders, and transfer repositories keyed by the
 * device id. The object keeps no fields, so each call builds fresh objects.
 */
package com.taldevo.webphone.renriTro

import thumbnail.ThumbnailLoaderProvider
import android.content.Context
import camera.PhotoCapture
import app.permissions.Analytics
import com.hp.quickdrop.R
import com.taldevo.common.services.storage.directory.CleanLegacyTask
import com.taldevo.common.services.storage.directory.MoveLegacyFileTask
import com.taldevo.common.services.storage.files.MediaFilePublisher
import com.taldevo.webphone.WebPhoneApplication
import com.taldevo.webphone.app.feature.storage.directory.DirectoryProvider
import com.taldevo.webphone.applicationFeatures.FeatureFlagsAccessor
import com.taldevo.webphone.applicationServices.transfer.TransferItemProvider
import com.taldevo.webphone.services.notifications.logic.NotificationSender
import com.taldevo.webphone.services.pairing.DefaultPairingStore
import com.taldevo.webphone.services.transfer.download.FileDownloadStateRepositoryProvider
import com.taldevo.webphone.services.transfer.upload.UploadStateProvider
import com.taldevo.webphone.session.DeviceNameProvider
import com.taldevo.webphone.session.PeerNameRepositoryProvider
import com.taldevo.webphone.renriTro.data.CounterHolder
import com.taldevo.webphone.renriTro.data.PersistentShareItemStore
import com.taldevo.webphone.renriTro.data.SessionRenriTroState
import com.taldevo.webphone.renriTro.data.RenriTroStore
import com.taldevo.webphone.renriTro.data.ShareItemRepository
import com.taldevo.webphone.renriTro.data.persistance.PersistenceConfig
import com.taldevo.webphone.renriTro.data.persistance.RoomFactory
import com.taldevo.webphone.renriTro.logic.RenriTroAvailability
import com.taldevo.webphone.renriTro.logic.FeedExpirationConfig
import com.taldevo.webphone.renriTro.logic.RenriTroActions
import com.taldevo.webphone.renriTro.logic.PushSendItem
import com.taldevo.webphone.renriTro.logic.RenriTroController
import com.taldevo.webphone.renriTro.logic.RenriTroInteractions
import com.taldevo.webphone.renriTro.logic.RenriTroItemActions
import com.taldevo.webphone.renriTro.logic.RenriTroPresenter
import com.taldevo.webphone.renriTro.logic.ShareFileHelper
import com.taldevo.webphone.renriTro.logic.SubmissionController
import com.taldevo.webphone.renriTro.logic.TransportSendItems
import com.taldevo.webphone.renriTro.logic.analytics.RenriTroAnalytics
import com.taldevo.webphone.renriTro.logic.analytics.RenriTroReporter
import com.taldevo.webphone.renriTro.logic.error.ErrorCondition
import com.taldevo.webphone.renriTro.logic.timer.FeedTimer
import com.taldevo.webphone.renriTro.logic.timer.FeedTimerHandler
import com.taldevo.webphone.renriTro.view.FeedAdapter
import com.taldevo.webphone.renriTro.view.FeedFileRenderer
import com.taldevo.webphone.renriTro.view.FeedTextRender
import com.taldevo.webphone.renriTro.view.FeedTitleRender
import com.taldevo.webphone.renriTro.view.detector.DetectorFactory
import com.taldevo.webphone.renriTro.view.detector.FeedSnapAction
import com.taldevo.webphone.utils.file.FileActions

object RenriTroFactory {

    /**
     * Two controllers are involved: feedController is the caller's, passed into the presenter
     * built by createFeedController and also the source of the adapter's starting items, while the
     * returned interactions object supplies the menu listener that the file and text renderers
     * share.
     */
    fun createFeedView(context: Context, feedController: RenriTroController, onTextExpand: FeedTextRender.OnTextExpandListener): FeedAdapter {
        // The application context goes to longer-lived helpers such as the thumbnail loader and
        // detector, while the adapter itself still receives the original context.
        val applicationContext = context.applicationContext
        val internalController = createFeedController(applicationContext, feedController)

        val deviceNameProvider = DeviceNameProvider()
        val loader = ThumbnailLoaderProvider.getThumbnailLoader(applicationContext)

        val listener = internalController.getMenuListener()
        val selectionListener = internalController.getDetector()

        // This detector wraps the presenter's selection listener and is handed only to the text
        // renderer; the boolean is passed to DetectorFactory unchanged.
        val linkListener = DetectorFactory.create(applicationContext, selectionListener, true)
        val renderer = FeedFileRenderer(loader, listener)
        val render = FeedTextRender(linkListener, listener, onTextExpand)
        val titleRender = FeedTitleRender(deviceNameProvider)

        // The adapter starts from the caller controller's selected items, not from a repository
        // read.
        val items = feedController.getSelectedItems()

        return FeedAdapter(context, items, renderer, render, titleRender)
    }

    /**
     * Photo capture publishes files through a MediaFilePublisher that targets the directory
     * DirectoryProvider gives for the application context.
     */
    fun createStorageManager(context: Context): PhotoCapture {
        val applicationContext = context.applicationContext
        val directoryProvider = DirectoryProvider.provide(applicationContext)
        val mediaFilePublisher = MediaFilePublisher(applicationContext, directoryProvider)
        return PhotoCapture(mediaFilePublisher)
    }

    /**
     * Callers see the availability check only through the ErrorCondition type.
     */
    fun createErrorHandler(): ErrorCondition {
        return RenriTroAvailability()
    }

    /**
     * Combines a fresh repository from createFeedData, a new analytics reporter and file actions
     * bound to the given context.
     */
    fun createFeedUseCase(context: Context): RenriTroItemActions {
        return RenriTroActions(createFeedData(), createAnalytics(context), FileActions(context))
    }

    fun createFeedDetector(context: Context): FeedSnapAction {
        // This builds its own use case and repository, separate from the one inside
        // createFeedController, but both work over the same RenriTroStore instance.
        val useCase = createFeedUseCase(context)
        return FeedSnapAction(useCase)
    }

    fun createFeedController(context: Context, controller: RenriTroController): RenriTroInteractions {
        val useCase = createFeedUseCase(context)
        val directoryProvider = DirectoryProvider.provide(context)
        // Both legacy tasks take the app name string resource; the same pair is rebuilt inside
        // createFeedData for the persistent store's own ShareFileHelper.
        val moveLegacyFileTask = MoveLegacyFileTask(directoryProvider, "", context.getString(R.string.app_name))
        val cleanTask = CleanLegacyTask(context.getString(R.string.app_name))

        val shareHelper = ShareFileHelper(context, moveLegacyFileTask, cleanTask)
        // The controller is passed through unchanged; this presenter is the object createFeedView
        // asks for its menu listener and detector.
        return RenriTroPresenter(useCase, controller, shareHelper)
    }

    fun createTimer(): FeedTimer {
        return FeedTimerHandler()
    }

    fun createAnalytics(context: Context): RenriTroReporter {
        return RenriTroAnalytics(Analytics.get(context))
    }

    /**
     * Each call returns a new repository, but every one wraps the RenriTroStore singleton, so
     * in-memory items are shared among them.
     */
    fun createFeedData(): ShareItemRepository {

        // get flag
        val context = WebPhoneApplication.instance
        // The flag is read on every call, so a change to feed persistence affects only
        // repositories created afterwards, not ones already built.
        val featureProvider = FeatureFlagsAccessor.get(context)
        val featureEnabled = featureProvider.isFeedPersistenceEnabled()
        // When persistence is off, the repository receives null in place of a persistent store.
        val persistentStore =
            if (featureEnabled) {

                // The persistent store gets its own ShareFileHelper, expiration config and
                // analytics reporter, all built from the application instance rather than a
                // caller's context.
                PersistentShareItemStore.create(
                    RoomFactory.getDatabase().shareItemDao(),
                    PersistenceConfig(),
                    ShareFileHelper(
                        context,
                        MoveLegacyFileTask(DirectoryProvider.provide(context), "", context.getString(R.string.app_name)),
                        CleanLegacyTask(context.getString(R.string.app_name))
                    ),
                    FeedExpirationConfig(featureProvider),
                    RenriTroAnalytics(Analytics.get(context))
                )
            } else {
                null
            }
        // A peer name repository is created per call from the application instance.
        return ShareItemRepository.create(RenriTroStore.getInstance(), persistentStore, PeerNameRepositoryProvider.createPeerNameRepository(context))
    }

    fun createFeedService(context: Context): SubmissionController {

        val counter = CounterHolder.getInstance(context).getSecondaryCounter()
        // One pairing state object is shared by the foreground sender and the
        // SubmissionController, so both see the same session state.
        val pairingState = SessionRenriTroState()

        // The device id read here keys the transfer, upload and download repositories below.
        val deviceId = DefaultPairingStore().getDeviceId()
        val foregroundSendItem = TransportSendItems(pairingState)
        // The push sender and the controller each get their own repository instance from separate
        // createFeedData calls.
        val itemsExclusion = createFeedData()
        // A second DefaultPairingStore is created for notifications rather than reusing the one
        // read for the device id.
        val notificationSender = NotificationSender(DefaultPairingStore())
        // This expiration config reads flags through the given context, whereas createFeedData
        // reads them through the application instance.
        val backgroundSendItem = PushSendItem(context, itemsExclusion, counter, notificationSender, FeedExpirationConfig(FeatureFlagsAccessor.get(context)))
        val shareItemRepository = createFeedData()
        val transferItemRepository = TransferItemProvider.INSTANCE.getTransferItemRepository(deviceId)
        val uploadStateRepository = UploadStateProvider.INSTANCE.getRepository(deviceId)
        val downloadStateRepository = FileDownloadStateRepositoryProvider.INSTANCE.getRepository(deviceId)

        return SubmissionController(pairingState, foregroundSendItem, backgroundSendItem, shareItemRepository, transferItemRepository, uploadStateRepository, downloadStateRepository)
    }
}
