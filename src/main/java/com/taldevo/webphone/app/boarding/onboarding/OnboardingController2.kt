/*
 * Drives the onboarding screen: it forwards user actions to the navigator, the legal-document
 * launcher and the directory view, and ties pairing to session state. onPairingStarted moves to
 * the connect step and starts discovery in the given room, and each room this controller is told
 * about is passed to the navigator. Session readiness events feed handleConnectionState, which
 * either moves on to the connecting step or ends onboarding. onAttachView and onDetachView bracket
 * session listening and discovery, and setListener wires navigator step changes to the caller's
 * listener.
 */
package com.taldevo.webphone.app.boarding.onboarding

import android.content.Context
import android.content.Intent
import com.taldevo.log.Logger
import com.taldevo.webphone.app.login.auth.AuthRequest
import com.taldevo.webphone.app.flow.boarding.onboarding.notification.auto_start.AutoStartNotificationController
import com.taldevo.webphone.app.feature.storage.directory.StorageDirectoryView
import com.taldevo.webphone.pairing.PairingUriProcessor
import com.taldevo.webphone.services.onboarding.model.FlowSnapshot
import com.taldevo.webphone.services.onboarding.model.OnboardingStep2
import com.taldevo.webphone.services.pairing.PairingManager
import com.taldevo.webphone.session.NameProvider
import com.taldevo.webphone.session.SessionFacade
import com.taldevo.webphone.session.SessionFacadeImpl
import com.taldevo.webphone.settings.SettingsLinkActions
import com.taldevo.webphone.utils.DeviceUtils
import com.taldevo.webphone.utils.NetworkChangeChecker
import com.taldevo.webrtc.ConnectParams
import com.taldevo.webrtc.DiscoveryClient
import com.taldevo.webrtc.WebRtcSessionController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class OnboardingController2(
    private val onboardingNavigator: OnboardingController,
    private val networkChangeChecker: NetworkChangeChecker,
    private var pairingUriProcessor: PairingUriProcessor,
    private val discoveryClient: DiscoveryClient,
    private var legalDocumentsLauncher: SettingsLinkActions,
    private val pairingStatus: PairingManager,
    private val directoryLauncher: StorageDirectoryView,
    private val authRequest: AuthRequest
) : OnboardingContract.OnboardingView,
    DiscoveryClient.RoomPublishedListener {
    /**
     * Source of session state; the state is read only when sessionListener fires, never polled.
     */
    private val sessionMonitor = SessionFacadeImpl()

    /**
     * Runs when the session monitor signals readiness, reading the state at that moment and
     * passing it, possibly null, to handleConnectionState.
     */
    private val sessionListener = NameProvider.ReadyListener {
        val state = sessionMonitor.state
        handleConnectionState(state)
    }

    /**
     * Holds the listener from setListener until onDestroyView clears it.
     */
    private var view: OnboardingContract.StepListener? = null

    override fun onAttachView() {
        Logger.debug(TAG, "onAttachView()")
        startSessionListening()
        refreshCurrentPage()
    }

    override fun handleActivityResult(context: Context, data: Intent?) {
        // Result intents go to the pairing URI processor as they are, including a null intent.
        pairingUriProcessor.handleIntent(context, data)
    }

    override fun openConnectTroubleShooting() {
        Logger.debug(TAG, "openConnectTroubleShooting")
        // Test flavor builds return here, so the navigator's permission flag is left unchanged.
        if (DeviceUtils.isTestFlavor()) {
            Logger.debug(TAG, "skip openConnectTroubleShooting due t flavor")
            return
        }
        onboardingNavigator.setPermissionGranted(true)
    }

    /**
     * Undoes the session attach from onAttachView and any discovery started by onPairingStarted.
     */
    override fun onDetachView() {
        Logger.debug(TAG, "onDetachView()")
        // Discovery is stopped and its listener removed on every detach, whether or not
        // onPairingStarted ran.
        discoveryClient.stop()
        discoveryClient.removeListener()
        stopSessionListening()
    }
    override fun onDestroyView() {
        Logger.debug(TAG, "onDestroyView()")
        view = null
        // After the view is cleared, onboarding restarts, and the progress indicator is shown only
        // if the navigator reports permissions already held.
        onboardingNavigator.startOnboarding()
        if (onboardingNavigator.hasPermissions()) {
            onboardingNavigator.setProgressVisible(true)
        }
    }

    override fun openPolicy() {
        Logger.debug(TAG, "openPolicy")
        legalDocumentsLauncher.openPrivacyPolicy()
    }

    override fun openFilesClicked() {
        Logger.debug(TAG, "openFilesClicked")
        directoryLauncher.refresh()
    }

    /**
     * Active exactly when the network checker reports a connection.
     */
    override fun isActive() = networkChangeChecker.isConnected()

    override fun openTerms() {
        Logger.debug(TAG, "openTerms")
        legalDocumentsLauncher.openTermsOfUse()
    }

    override fun onPairingStarted(sid: String?) {
        Logger.debug(TAG, "onPairingStarted")
        onboardingNavigator.setCurrentStep(OnboardingStep2.CONNECT_STEP)
        // Navigates with false, unlike setListener and finishPairing, which use the default
        // argument.
        onboardingNavigator.navigateToNextPage(false)
        // Any running discovery is stopped first, so startWithRoom begins fresh for sid, which may
        // be null; this controller then receives onRoomPublished.
        discoveryClient.stop()
        discoveryClient.addListener(this)
        discoveryClient.startWithRoom(sid)
        pairingStatus.setFirstPairFlag(true)
    }
    override fun navigateBack() {
        // Unpairing is launched on the main dispatcher, so this call returns before unpair runs.
        GlobalScope.launch(Dispatchers.Main) {
            authRequest.unpair()
        } }

    override fun onRoomPublished(params: ConnectParams) {
        // Each published room's connect parameters go straight to the navigator as its connection
        // state.
        onboardingNavigator.setConnectionState(params)
    }

    /**
     * Completes the notification permission only when the current page's controller is an
     * AutoStartNotificationController; any other controller, or none, is left alone.
     */
    override fun onPause() {
        (onboardingNavigator.navigator?.controller as? AutoStartNotificationController)?.completeNotificationPermission()
    }
    override fun onResume() {
        // Only steps the navigator back; finishPairing also relies on this before it sets the
        // connecting step.
        onboardingNavigator.goBack()
    }
    override fun setListener(listener: OnboardingContract.StepListener) {
        view = listener
        // Step changes are forwarded to the listener passed in here, not read through the view
        // field.
        onboardingNavigator.setOnboardingListener(object : StepChangeListener {
            override fun onStepChanged(state: FlowSnapshot, page: PagePair) {
                listener.onStepUpdated(state, page)
            }
        })
        // The step listener is installed first, so a step change caused by this navigation can
        // reach it.
        onboardingNavigator.navigateToNextPage()
    }

    private fun finishPairing() {
        Logger.debug(TAG, "finishPairing")
        // Steps back through onResume before setting the connecting step; handleConnectionState
        // checks whether that step is enabled to choose which session state to act on.
        onResume()
        onboardingNavigator.setCurrentStep(OnboardingStep2.CONNECTING_STEP)
        onboardingNavigator.navigateToNextPage()
    }

    private fun refreshCurrentPage() {
        // Nothing happens when there is no navigator or current controller.
        onboardingNavigator.navigator?.controller?.onRefresh()
    }
    /**
     * Before the connecting step is enabled, only CONNECTED matters, and it calls finishPairing.
     * Once that step is enabled, only DISCONNECTED matters, and it ends onboarding on the finish
     * page. Other states, and none (the session service gone), are ignored.
     */
    private fun handleConnectionState(state: WebRtcSessionController.SessionState?) {
        Logger.debug(TAG, "handleConnectionState state: $state")
        if (!onboardingNavigator.isStepEnabled(OnboardingStep2.CONNECTING_STEP)) {
            if (state != WebRtcSessionController.SessionState.CONNECTED) {
                return
            }
            finishPairing()
        } else if (state == WebRtcSessionController.SessionState.DISCONNECTED) {
            Logger.debug(TAG, "Disconnected. Finish onboarding.")
            onboardingNavigator.navigateToFinishPage(false)
        }
    }

    private fun startSessionListening() {
        Logger.debug(TAG, "startSessionListening")
        // Attaches the one shared listener; stopSessionListening detaches without naming it.
        sessionMonitor.attach(sessionListener)
    }

    private fun stopSessionListening() {
        Logger.debug(TAG, "stopSessionListening")
        sessionMonitor.detach()
    }

    companion object {
        private const val TAG = "OnboardingController"
    }
}
