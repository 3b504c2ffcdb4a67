/*
 * Assembles a RenriTroController by building, on every call, the collaborators it needs from the
 * session manager, activity-result caller, permission requester and coroutine scope supplied by
 * the caller. Most collaborators receive the application context. The session task, the discovery
 * controller factory and the service session controller receive the context that was passed in.
 * Pairing, alert, note, counter and notification objects come from getInstance or instance
 * accessors, while feed data, timers, picker launchers and the thread pool are created here. The
 * feed controller and the presenter are built first and are handed to the controller alongside the
 * rest.
 */
package com.taldevo.webphone.renriTro.logic

import android.content.Context
import androidx.activity.result.ActivityResultCaller
import androidx.work.WorkManager
import app.boarding.wiring.BoardingFactory
import com.taldevo.webphone.applicationFeatures.FeatureFlagsAccessor
import com.taldevo.webphone.applicationServices.NotificationChannels
import com.taldevo.webphone.applicationServices.ServiceSessionController
import com.taldevo.webphone.permissions.request.PermissionRequester
import com.taldevo.webphone.services.pairing.DefaultPairingStore
import com.taldevo.webphone.services.pairing.PairingManagerImpl
import com.taldevo.webphone.session.ControllerFactoryImpl
import com.taldevo.webphone.session.SessionManager
import com.taldevo.webphone.session.SessionTaskFactory
import com.taldevo.webphone.renriTro.RenriTroFactory as RenriTroModule
import com.taldevo.webphone.renriTro.data.CounterHolder
import com.taldevo.webphone.renriTro.data.SessionRenriTroState
import com.taldevo.webphone.renriTro.logic.note.NoteHolder
import com.taldevo.webphone.renriTro.logic.validators.ShareValidators
import com.taldevo.webphone.renriTro.model.alert.AlertManager
import com.taldevo.webphone.renriTro.utils.MultipleShareItemPickerLauncher
import com.taldevo.webphone.renriTro.utils.ShareItemPickerLauncher
import com.taldevo.webphone.renriTro.view.note.NotePickerLauncher
import com.taldevo.webphone.utils.NetworkChangeChecker
import com.taldevo.webphone.utils.file.picker.CameraPickerLauncher
import com.taldevo.webphone.utils.file.picker.MultipleFilesPickerLauncher
import com.taldevo.webphone.utils.player.SoundMuteChecker
import com.taldevo.webphone.utils.player.SoundPlayer
import com.taldevo.webrtc.DiscoveryClient
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.Executors

class RenriTroFactory {
    /**
     * Builds one fully wired controller per call; nothing is cached between calls, so calling it
     * twice yields two controllers with their own launchers, timers and thread pools.
     */
    fun create(
        context: Context,
        sessionState: SessionManager,
        resultCaller: ActivityResultCaller,
        permissionRequestLauncher: PermissionRequester,
        lifecycleScope: CoroutineScope,
    ): RenriTroController {
        // Long-lived collaborators below get the application context, which is not tied to the
        // lifetime of the calling activity's context.
        val appContext = context.applicationContext
        val pairConfig = DefaultPairingStore()
        val sessionTask = SessionTaskFactory.createSessionTask(context)
        // This single creator is shared as the feedUriProvider of both share-item picker launchers
        // further down.
        val mapper = ShareItemCreator()
        // The same pairConfig store is also given to the feed controller, so the pairing manager
        // and the feed controller work against one store object.
        val pairingManager = PairingManagerImpl.getInstance(
            pairConfig,
            sessionTask
        )
        val networkChangeChecker = NetworkChangeChecker(appContext)
        // RenriTroModule is the import alias for com.taldevo.webphone.renriTro.RenriTroFactory, a
        // different type from this class, and it is used here as an object that supplies error
        // handlers, feed data, timers, services and analytics.
        val renriTroModule = RenriTroModule
        val errorHandler = renriTroModule.createErrorHandler()
        val alertManager = AlertManager.getInstance()
        val discoveryClient =
            DiscoveryClient(
                ControllerFactoryImpl(
                    context
                )
            )
        // Discovery is switched on explicitly and uses the DiscoveryClient built just above.
        val feedController = FeedController(
            pairingManager,
            sessionState,
            networkChangeChecker,
            errorHandler,
            alertManager, pairConfig, discoveryClient = discoveryClient,
            discoveryEnabled = true,
            serviceLauncher = ServiceSessionController(context)
        )
        val expirationConfig = FeedExpirationConfig(
            FeatureFlagsAccessor.get(appContext)
        )
        val pendingExpirationConfig = FeedPendingReminderConfig()
        // createFeedData is called four times, for the presenter's item list, the expiration
        // timer, the controller and the pending reminder; each consumer receives the result of its
        // own call.
        val presenterItemLister = renriTroModule.createFeedData()
        val presenterExpirationLister = renriTroModule.createFeedData()
        // The expiration timer runs in the caller's lifecycleScope, so its work is bound to that
        // scope.
        val expirationTimer = FeedExpirationTimer(
            presenterExpirationLister,
            expirationConfig,
            lifecycleScope,
        )
        val presenterTimer = renriTroModule.createTimer()
        val presenter = FeedPresenter(
            presenterItemLister,
            expirationTimer,
            presenterTimer
        )
        val controllerItemLister = renriTroModule.createFeedData()
        val permissions = BoardingFactory.createSessionStore(appContext)
        val transferNotifications =
            NotificationChannels.getInstance(appContext).transferNotifications
        val shareValidators = ShareValidators.createValidators(
            appContext,
            SessionRenriTroState(),
        )
        val feedServiceResolver = renriTroModule.createFeedService(
            context = appContext,
        )
        val analytics = renriTroModule.createAnalytics(appContext)
        val notificationCounter = CounterHolder.getInstance(appContext).primaryCounter
        // Each call creates a new pool of five threads, which is handed to the controller.
        val executor = Executors.newFixedThreadPool(5)
        val noteHolder = NoteHolder.instance
        // SoundPlayer is passed as an object reference, not a constructed instance.
        val soundPlayer = SoundPlayer
        val soundMuteChecker = SoundMuteChecker(appContext)
        // Both file-picking launchers register through resultCaller and are then wrapped by
        // share-item launchers that convert picked files using the shared creator.
        val multipleFilePickerLauncher = MultipleFilesPickerLauncher(resultCaller)
        val multipleShareItemLauncher =
            MultipleShareItemPickerLauncher(
                appContext = appContext,
                feedUriProvider = mapper,
                pickerLauncher = multipleFilePickerLauncher
            )
        val cameraPickerLauncher = CameraPickerLauncher(
            context = appContext,
            resultCaller = resultCaller
        )
        val shareItemPickerLauncher = ShareItemPickerLauncher(
            appContext = appContext,
            feedUriProvider = mapper,
            pickerLauncher = cameraPickerLauncher
        )
        val notePickerLauncher = NotePickerLauncher(resultCaller)
        val workManager = WorkManager.getInstance(appContext)
        val pendingReminderDao = renriTroModule.createFeedData()
        // Pending-expiration reminders are scheduled through WorkManager, using their own feed
        // data, the feature flags and the notification channels.
        val pendingReminder = FeedPendingReminder(
            workManager,
            pendingExpirationConfig,
            pendingReminderDao,
            FeatureFlagsAccessor.get(appContext),
            NotificationChannels.getInstance(appContext)
        )
        // All arguments are positional, so their order must match RenriTroController's parameter
        // list; swapping two arguments of the same type would still compile.
        return RenriTroController(
            controllerItemLister,
            permissions,
            transferNotifications,
            shareValidators,
            feedServiceResolver,
            analytics,
            notificationCounter,
            executor,
            noteHolder,
            soundPlayer,
            soundMuteChecker,
            feedController,
            permissionRequestLauncher,
            multipleShareItemLauncher,
            shareItemPickerLauncher,
            notePickerLauncher,
            pendingReminder,
            presenter
        )
    }
}
