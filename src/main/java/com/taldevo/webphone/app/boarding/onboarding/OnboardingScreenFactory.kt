/*
 * Builds the onboarding navigator and the controller or presenter for each onboarding step. Each
 * step method takes a Context and an already built OnboardingController, so createPresenter has to
 * run before any of them. The step methods wire that navigator to an analytics report taken from
 * the Context. Where a step asks for permissions, it also gets a fresh SetupPermissions built with
 * feature flags and the PermissionRequester held since construction. createPresenter passes this
 * factory into OnboardingNavigator. createPairingDependencies wraps that navigator with pairing,
 * network, discovery, storage and auth helpers in an OnboardingController2.
 */
package com.taldevo.webphone.app.boarding.onboarding

import android.content.Context
import android.os.Handler
import app.onboarding.pairing.PairingPresenter
import app.permissions.Analytics
import app.permissions.request.PermissionRequester
import com.taldevo.common.services.appfilter.getAppFilterRepository
import com.taldevo.common.services.permissions.PermissionManager
import com.taldevo.servicemanager.ServiceManager
import com.taldevo.setup.NotificationAccessChecker
import com.taldevo.webphone.app.boarding.onboarding.backgroundservice.battery.BatteryOptimizationController
import com.taldevo.webphone.app.feature.boarding.onboarding.storage.StorageStepPresenter
import com.taldevo.webphone.app.feature.storage.directory.StorageDirectoryFactory
import com.taldevo.webphone.app.flow.boarding.onboarding.notification.auto_start.AutoStartNotificationOnboardingController
import com.taldevo.webphone.app.london.boarding.onboarding.bluetooth.pair.BluetoothPairPresenter
import com.taldevo.webphone.app.london.boarding.onboarding.camera.CameraController
import com.taldevo.webphone.app.london.boarding.onboarding.camera.CameraPresenter
import com.taldevo.webphone.app.london.boarding.onboarding.contact.ContactPresenter
import com.taldevo.webphone.app.london.boarding.onboarding.finish.FinishContract
import com.taldevo.webphone.app.london.boarding.onboarding.finish.FinishPresenter
import com.taldevo.webphone.app.london.boarding.onboarding.sms.SmsOnboardingController
import com.taldevo.webphone.app.l.boarding.onboarding.sms.special.SpecialSmsOnboardingController
import com.taldevo.webphone.app.l.troubleshooting.SettingsIntentLauncher
import com.taldevo.webphone.app.login.auth.AuthRequest
import com.taldevo.webphone.app.presentation.boarding.onboarding.notification.NotificationOnboardingController
import com.taldevo.webphone.app.ui.boarding.onboarding.backgroundservice.link.LinkPhoneOnboardingController
import com.taldevo.webphone.app.ui.boarding.onboarding.bluetooth.discovery.BlDiscoveryOnboardingController
import com.taldevo.webphone.app.ui.boarding.onboarding.missedcalls.MissedCallsOnboardingController
import com.taldevo.webphone.applicationFeatures.FeatureFlagsAccessor
import com.taldevo.webphone.applicationServices.ServiceSessionController
import com.taldevo.webphone.backend.auth.AnonymousAuthHelper
import com.taldevo.webphone.pairing.WebLinkUriProcessor
import com.taldevo.webphone.services.onboarding.model.OnboardingFlow
import com.taldevo.webphone.services.onboarding.model.OnboardingStep2
import com.taldevo.webphone.services.pairing.DefaultPairingStore
import com.taldevo.webphone.services.pairing.PairingManagerImpl
import com.taldevo.webphone.session.ControllerFactoryImpl
import com.taldevo.webphone.session.SessionTaskFactory
import com.taldevo.webphone.settings.LinkRouterFactory
import com.taldevo.webphone.setup.SetupPermissions
import com.taldevo.webphone.setup.telephony.PhoneStorageHelper
import com.taldevo.webphone.utils.NetworkChangeChecker
import com.taldevo.webrtc.DiscoveryClient
import onboarding.OnboardingStepController
import onboarding.OnboardingStepPresenter

/**
 * factory for onboarding screens
 */
class OnboardingScreenFactory(
    private val activityTaskProvider: PermissionRequester
) {
    /**
     * Builds the battery step from only the navigator and analytics. No permission helper is
     * built, so this step never receives the shared PermissionRequester.
     */
    fun createBatteryStep(
        context: Context,
        navigator: OnboardingController
    ): OnboardingPage {
        val analyticsReport = Analytics.getAnalyticsReport(context)
        return BatteryOptimizationController(
            navigator = navigator,
            analyticsReport = analyticsReport,
        )
    }

    fun createBluetoothDiscoveryStep(
        context: Context,
        navigator: OnboardingController
    ): OnboardingPage {
        // Looked up in the ServiceManager registry each time the step is built, not passed in
        // through the constructor.
        val permissionManager =
            ServiceManager.getInstance().getService(PermissionManager::class.java)
        val analyticsReport = Analytics.getAnalyticsReport(context)
        return BlDiscoveryOnboardingController(
            navigator = navigator,
            analyticsReport = analyticsReport,
            permissionManager = permissionManager,
        )
    }

    fun createBluetoothPairStep(
        context: Context,
        navigator: OnboardingController
    ): OnboardingPage {
        val analyticsReport = Analytics.getAnalyticsReport(context)
        return BluetoothPairPresenter(
            navigator = navigator,
            analyticsReport = analyticsReport,
        )
    }

    /**
     * Despite the method name, the page returned here is a PairingPresenter that gets only the
     * navigator and analytics.
     */
    fun createRequiredStep(
        context: Context,
        navigator: OnboardingController
    ): OnboardingPage {
        val analyticsReport = Analytics.getAnalyticsReport(context)
        return PairingPresenter(
            navigator = navigator,
            analyticsReport = analyticsReport,
        )
    }

    /**
     * Returns a CameraController instead of an OnboardingPage. It forwards the caller's two
     * pairing listeners to the presenter unchanged, so the same listeners given to createPresenter
     * should normally be passed here too.
     */
    fun createCameraStep(
        context: Context,
        navigator: OnboardingController,
        pairTask: NextClickListener,
        pairWithCodeTask: SkipEnabledListener
    ): CameraController {
        // Feature flags are read through the application context, while SetupPermissions and
        // analytics still get the original context.
        val appContext = context.applicationContext
        val setupPermissions =
            SetupPermissions(
                context,
                FeatureFlagsAccessor.get(appContext)
            )
        // FeatureFlagsAccessor.get is called a second time further down for featureProvider, apart
        // from the call used to build SetupPermissions.
        val analyticsReport = Analytics.getAnalyticsReport(context)
        return CameraPresenter(
            navigator = navigator,
            analyticsReport = analyticsReport,
            permissionUtils = setupPermissions,
            providerPermission = activityTaskProvider,
            pairTask = pairTask,
            pairWithCodeTask = pairWithCodeTask,
            featureProvider = FeatureFlagsAccessor.get(appContext)
        )
    }

    /**
     * Returns the generic step controller, built from the navigator and analytics only and passed
     * by position.
     */
    fun createFeatureStep(
        context: Context,
        navigator: OnboardingController
    ): OnboardingStepController {
        val analyticsReport = Analytics.getAnalyticsReport(context)
        return OnboardingStepPresenter(navigator, analyticsReport)
    }

    /**
     * Same permission wiring as the camera step, without the pairing listeners.
     */
    fun createContactStep(
        context: Context,
        navigator: OnboardingController
    ): OnboardingPage {
        val setupPermissions =
            SetupPermissions(context, FeatureFlagsAccessor.get(context.applicationContext))
        val analyticsReport = Analytics.getAnalyticsReport(context)
        return ContactPresenter(
            navigator = navigator,
            analyticsReport = analyticsReport,
            permissionUtils = setupPermissions,
            providerPermission = activityTaskProvider
        )
    }

    /**
     * Returns the finish contract's controller type. It needs no permissions.
     */
    fun createFinishStep(context: Context, navigator: OnboardingController): FinishContract.FinishController {
        val analyticsReport = Analytics.getAnalyticsReport(context)
        return FinishPresenter(
            navigator = navigator,
            analyticsReport = analyticsReport
        )
    }

    /**
     * Unlike the other steps, this one reads feature flags from the given context directly instead
     * of its application context.
     */
    fun createBackgroundLinkStep(
        context: Context,
        navigator: OnboardingController
    ): OnboardingPage {
        val permissionManager =
            ServiceManager.getInstance().getService(PermissionManager::class.java)
        val featureFlags = FeatureFlagsAccessor.get(context)
        val setupPermissions = SetupPermissions(context, featureFlags)
        val analyticsReport = Analytics.getAnalyticsReport(context)
        // Notification access is read once, when the step is built, and handed over as a plain
        // Boolean.
        val enabled = NotificationAccessChecker.isNotificationAccessEnabled(context)
        return LinkPhoneOnboardingController(
            navigator = navigator,
            analyticsReport = analyticsReport,
            taskProvider = activityTaskProvider,
            permissionManager = permissionManager,
            permissionsProvider = setupPermissions,
            useSpecialNotifications = enabled
        )
    }

    /**
     * Builds the navigator first through createPresenter, then the pairing collaborators around
     * it. The result is an OnboardingController2 returned as the onboarding view.
     */
    fun createPairingDependencies(
        context: Context,
        pairTask: NextClickListener,
        pairWithCodeTask: SkipEnabledListener
    ): OnboardingContract.OnboardingView {
        val appContext = context.applicationContext
        // This single store instance is passed both to PairingManagerImpl.getInstance and to
        // AuthRequest.
        val defaultPairingStore = DefaultPairingStore()
        val navigator = createPresenter(
            context = context,
            pairTask = pairTask,
            pairWithCodeTask = pairWithCodeTask
        )
        val networkChangeChecker = NetworkChangeChecker(appContext)
        val webLinkUriProcessor = WebLinkUriProcessor(ServiceSessionController(context))
        val discoveryClient = DiscoveryClient(ControllerFactoryImpl(context))
        val settingsLinkRouter =
            LinkRouterFactory.createRouter(context)
        // Obtained through getInstance rather than a constructor. Whether the store and session
        // task passed here are used therefore depends on PairingManagerImpl.
        val pairingManager =
            PairingManagerImpl.getInstance(
                defaultPairingStore,
                SessionTaskFactory.createSessionTask(context)
            )
        val storageDirectoryView = StorageDirectoryFactory.create(context)
        val anonymousAuthHelper = AnonymousAuthHelper(context)
        val firebaseStorageHelper = PhoneStorageHelper(context)
        val authRequest =
            AuthRequest(anonymousAuthHelper, firebaseStorageHelper, defaultPairingStore)
        // Arguments are positional, so their order has to match OnboardingController2's
        // constructor exactly.
        return OnboardingController2(
            navigator,
            networkChangeChecker,
            webLinkUriProcessor,
            discoveryClient,
            settingsLinkRouter,
            pairingManager,
            storageDirectoryView,
            authRequest
        )
    }

    /**
     * Missed-calls step with the standard permission wiring.
     */
    fun createMissedCallsStep(
        context: Context,
        navigator: OnboardingController
    ): OnboardingPage {
        val setupPermissions =
            SetupPermissions(context, FeatureFlagsAccessor.get(context.applicationContext))
        val analyticsReport = Analytics.getAnalyticsReport(context)
        return MissedCallsOnboardingController(
            navigator = navigator,
            analyticsReport = analyticsReport,
            permissionUtils = setupPermissions,
            providerPermission = activityTaskProvider,
            getAppFilterRepository = { getAppFilterRepository(context) }
        )
    }

    /**
     * Shares its controller class with createNotificationDialogStep. The two differ only in the
     * step value and in the callback bound to the navigator.
     */
    fun createNotificationStep(
        context: Context,
        navigator: OnboardingController
    ): OnboardingPage {
        val setupPermissions =
            SetupPermissions(context, FeatureFlagsAccessor.get(context.applicationContext))
        val analyticsReport = Analytics.getAnalyticsReport(context)
        return NotificationOnboardingController(
            navigator = navigator,
            analyticsReport = analyticsReport,
            androidPermissionReport = Analytics.getPermissionAnalyticsReport(context),
            step = OnboardingStep2.NOTIFICATIONS_STEP,
            permissionProvider = setupPermissions,
            permissionRequest = navigator::skipStep
        )
    }

    /**
     * Dialog variant of the notification step: it uses NOTIFICATIONS_DIALOG_STEP and clears the
     * navigator's back stack instead of skipping the step.
     */
    fun createNotificationDialogStep(
        context: Context,
        navigator: OnboardingController
    ): OnboardingPage {
        val setupPermissions =
            SetupPermissions(context, FeatureFlagsAccessor.get(context.applicationContext))
        val analyticsReport = Analytics.getAnalyticsReport(context)
        return NotificationOnboardingController(
            navigator = navigator,
            analyticsReport = analyticsReport,
            androidPermissionReport = Analytics.getPermissionAnalyticsReport(context),
            step = OnboardingStep2.NOTIFICATIONS_DIALOG_STEP,
            permissionProvider = setupPermissions,
            permissionRequest = navigator::clearBackStack
        )
    }

    /**
     * Creates the OnboardingNavigator that every step method expects as its navigator. Each call
     * builds new helpers, but the flow comes from OnboardingFlow.getOrCreateInstance.
     */
    fun createPresenter(
        context: Context,
        pairTask: NextClickListener,
        pairWithCodeTask: SkipEnabledListener
    ): OnboardingController {
        val featureProvider = FeatureFlagsAccessor.get(context.applicationContext)
        val setupPermissions = SetupPermissions(context, featureProvider)
        val onboardingFlow =
            OnboardingFlow.getOrCreateInstance(
                context,
                featureProvider,
                setupPermissions
            )
        // The handler is bound to the main looper, so work the navigator posts through it runs on
        // the UI thread. This factory is passed in as well, together with a new step factory,
        // session controller and settings launcher.
        return OnboardingNavigator(
            context,
            Handler(context.mainLooper),
            onboardingFlow,
            this,
            OnboardingStepFactory(),
            ServiceSessionController(context),
            SettingsIntentLauncher(context),
            pairTask,
            pairWithCodeTask,
            ContextTroubleshootingLauncher(context)
        )
    }

    /**
     * SMS step with the standard permission wiring. Analytics is fetched before SetupPermissions
     * here, unlike the other methods, which has no effect on the result.
     */
    fun createSmsStep(
        context: Context,
        navigator: OnboardingController
    ): OnboardingPage {
        val analyticsReport = Analytics.getAnalyticsReport(context)
        val setupPermissions =
            SetupPermissions(context, FeatureFlagsAccessor.get(context.applicationContext))
        return SmsOnboardingController(
            navigator = navigator,
            analyticsReport = analyticsReport,
            permissionUtils = setupPermissions,
            providerPermission = activityTaskProvider
        )
    }

    /**
     * Auto-start step whose permission request skips the current step through the navigator.
     */
    fun createAutoStartStep(
        context: Context,
        navigator: OnboardingController
    ): OnboardingPage {
        val analyticsReport = Analytics.getAnalyticsReport(context)
        return AutoStartNotificationOnboardingController(
            navigator = navigator,
            analyticsReport = analyticsReport,
            permissionRequest = navigator::skipStep
        )
    }

    /**
     * Same controller as createAutoStartStep, but its callback clears the navigator's back stack
     * instead of skipping.
     */
    fun createAutoStartDialogStep(
        context: Context,
        navigator: OnboardingController
    ): OnboardingPage {
        val analyticsReport = Analytics.getAnalyticsReport(context)
        return AutoStartNotificationOnboardingController(
            navigator = navigator,
            analyticsReport = analyticsReport,
            permissionRequest = navigator::clearBackStack
        )
    }

    /**
     * Special SMS step, built from only the navigator and analytics. No permission helpers are
     * created for it.
     */
    fun createSmsSpecialStep(
        context: Context,
        navigator: OnboardingController
    ): OnboardingPage {
        val analyticsReport = Analytics.getAnalyticsReport(context)
        return SpecialSmsOnboardingController(
            navigator = navigator,
            analyticsReport = analyticsReport
        )
    }

    /**
     * Storage step with the standard permission wiring: SetupPermissions uses application-context
     * feature flags, and the PermissionRequester is the one this factory holds.
     */
    fun createStorageStep(
        context: Context,
        navigator: OnboardingController
    ): OnboardingPage {
        val setupPermissions =
            SetupPermissions(context, FeatureFlagsAccessor.get(context.applicationContext))
        val analyticsReport = Analytics.getAnalyticsReport(context)
        return StorageStepPresenter(
            navigator = navigator,
            analyticsReport = analyticsReport,
            permissionUtils = setupPermissions,
            providerPermission = activityTaskProvider
        )
    }
}
