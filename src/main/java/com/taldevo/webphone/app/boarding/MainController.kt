/*
 * Keeps a boarding view updated with three values: the session state, whether pairing is stored,
 * and a scan flag. It also wires itself to session, pairing, discovery and network-change
 * callbacks. attachView registers those listeners and starts discovery only when the session is
 * neither CONNECTED nor CONNECTING, while openSettings releases them and drops the view. When
 * discovery publishes a room, its room and instance ids go to the session controller. handleResult
 * records the intent validation outcome behind the scan flag. attachContext fetches account info
 * and, on success, runs the local unpair task, tracks an analytics event and disconnects the
 * session.
 */
package com.taldevo.webphone.app.boarding

import android.Manifest
import android.content.Context
import android.content.Intent
import com.taldevo.log.Logger
import com.taldevo.report.analytics.Analytics
import com.taldevo.signal.SignalException
import com.taldevo.signal.model.AccountInfo
import com.taldevo.webphone.app.boarding.onboarding.ProgressListener
import com.taldevo.webphone.app.feature.storage.directory.StorageDirectoryView
import com.taldevo.webphone.app.launch.validate.IntentValidator
import com.taldevo.webphone.app.launch.validate.ValidateResult
import com.taldevo.webphone.applicationServices.SessionController
import com.taldevo.webphone.backend.SignalApi
import com.taldevo.webphone.services.pairing.DefaultPairingStore
import com.taldevo.webphone.services.pairing.PairingManager
import com.taldevo.webphone.session.Executable
import com.taldevo.webphone.session.NameProvider
import com.taldevo.webphone.session.SessionFacadeImpl
import com.taldevo.webphone.settings.SettingsLinkActions
import com.taldevo.webphone.setup.SetupCallback
import com.taldevo.webphone.setup.SetupPermissions
import com.taldevo.webphone.utils.NetworkChangeChecker
import com.taldevo.webrtc.ConnectParams
import com.taldevo.webrtc.DiscoveryClient
import com.taldevo.webrtc.WebRtcSessionController
import app.permissions.request.PermissionRequester

class MainController(
    private val networkChangeChecker: NetworkChangeChecker,
    private var pairStatus: PairingManager,
    private val discoveryClient: DiscoveryClient,
    private var session: SessionFacadeImpl,
    private var analytics: Analytics,
    private var serviceIntentLauncher: SessionController,
    private var legalDocumentsLauncher: SettingsLinkActions,
    private val activityTaskProvider: PermissionRequester,
    private val permissionsProvider: SetupPermissions,
    private val pairConfig: DefaultPairingStore,
    private val deepLinkParser: IntentValidator,
    private val troubleshootingLauncher: ProgressListener,
    private val directoryLauncher: StorageDirectoryView,
    private val unpairTask: Executable,
) : BoardingContract.BoardingPresenter,
    DiscoveryClient.RoomPublishedListener,
    NetworkChangeChecker.NetworkChangeListener {
    /**
     * Null until attachView and again after openSettings, so every view update is written with ?.
     * and is skipped while no view is attached.
     */
    private var view: BoardingContract.BoardingView? = null
    private var lastAction: ValidateResult? = null

    /**
     * Set once a validated intent is SCAN and never cleared in this class; most status updates
     * pass this flag, but notifyConnectionState passes isScanAction, which reflects only the
     * latest result.
     */
    private var scanRequested: Boolean = false
    private val isScanAction: Boolean
        get() = lastAction == ValidateResult.SCAN

    /**
     * Uses the paired value delivered by the pairing callback rather than rereading
     * pairConfig.isPaired.
     */
    private fun onPairStateChanged(paired: Boolean) {
        Logger.info(TAG, "Pair state changed: $paired")

        view?.apply {
            showConnectionStatus(
                session.state,
                paired,
                scanRequested,
            )
        }
    }

    /**
     * Reset at each onStart and set only when the camera request callback reports a denial;
     * canProceed returns it unchanged.
     */
    private var permissionDenied: Boolean = false

    /**
     * Attached to the session in attachView; each ready callback rereads the session state and
     * redraws the status.
     */
    private val stateListener =
        NameProvider.ReadyListener {
            notifyConnectionState()
        }

    private fun notifyConnectionState() {
        Logger.info(TAG, "state" + session.state)
        view?.showConnectionStatus(
            session.state,
            pairConfig.isPaired,
            isScanAction,
        )
    }

    private val pairStatusListener =
        PairingManager.PairingStateListener {
            onPairStateChanged(it)
        }

    /**
     * Restarts discovery on the given room: stop, re-add this listener, start with the room, then
     * show CONNECTING at once without waiting for a session callback.
     */
    override fun setCode(s: String?) {
        discoveryClient.stop()
        discoveryClient.addListener(this)
        discoveryClient.startWithRoom(s)
        view?.showConnectionStatus(
            WebRtcSessionController.SessionState.CONNECTING,
            pairConfig.isPaired,
            scanRequested,
        )
    }

    /**
     * The visible argument is not read; the call only redraws status from the current state.
     */
    override fun setNetworkAlertVisible(visible: Boolean) {
        view?.showConnectionStatus(session.state, pairConfig.isPaired, scanRequested)
    }

    override fun onBackPressed() {
        legalDocumentsLauncher.openPrivacyPolicy()
    }

    override fun onViewCreated() {
        directoryLauncher.refresh()
    }

    override fun isConnected(): Boolean = networkChangeChecker.isConnected()

    override fun requestPermissions() {
        legalDocumentsLauncher.openTermsOfUse()
    }

    /**
     * Discovery callback that hands the published room and instance ids to the session controller.
     */
    override fun onRoomPublished(params: ConnectParams) {
        serviceIntentLauncher.connectInstance(params.roomId, params.instanceId)
    }

    /**
     * Stores the outcome for isScanAction; only SCAN changes scanRequested, and any other outcome
     * leaves an earlier true in place.
     */
    override fun handleResult(intent: Intent) {
        lastAction = deepLinkParser.validate(intent)
        when (lastAction) {
            ValidateResult.SCAN -> {
                scanRequested = true
            }
            else -> {}
        }
    }

    /**
     * With camera access already held, the permission screen shows at once and no request is made;
     * otherwise a grant shows the same screen and a denial sets permissionDenied.
     */
    override fun onStart() {
        permissionDenied = false
        if (permissionsProvider.hasCameraAccess()) {
            view?.showPermissionScreen()
            return
        }
        activityTaskProvider.requestPermissions(
            listOf(
                Manifest.permission.CAMERA,
            ),
        ) {
            if (it) {
                view?.showPermissionScreen()
            } else {
                permissionDenied = true
            }
        }
    }

    override fun canProceed(): Boolean = permissionDenied

    /**
     * Drops the view first so later callbacks draw nothing, then releases the session, pairing,
     * discovery and network registrations made in attachView; discovery is stopped even if
     * attachView skipped starting it.
     */
    override fun openSettings() {
        view = null
        session.detach()
        pairStatus.removeListener(pairStatusListener)
        discoveryClient.stop()
        discoveryClient.removeListener()
        networkChangeChecker.unregister()
    }

    override fun skipIntro() {
        troubleshootingLauncher.onProgressChanged(true)
    }

    /**
     * Only a successful account-info call leads to the local unpair; a failure moves the view to
     * the next screen instead.
     */
    override fun attachContext(context: Context) {
        SignalApi.getAccountInfo(
            context,
            object : SetupCallback<AccountInfo> {
                override fun onSuccess(
                    accountInfo: AccountInfo?,
                    code: Int,
                    headers: Map<String, List<String>>?,
                ) {
                    // Local unpair once the backend call succeeds
                    unpairTask.execute()
                    reportUserUnpair()
                    session.disconnectSession(true)
                    // A null or DISCONNECTED state after disconnecting shows an unpaired status
                    // with no state; any other state is left for the ready listener to report.
                    if (session.state == null ||
                        session.state == WebRtcSessionController.SessionState.DISCONNECTED
                    ) {
                        view?.showConnectionStatus(
                            null,
                            false,
                            scanRequested,
                        )
                    }
                }

                override fun onFailure(
                    e: SignalException,
                    code: Int,
                    headers: Map<String, List<String>>?,
                ) {
                    view?.showNextScreen()
                }
            },
        )
    }

    override fun attachView(view: BoardingContract.BoardingView) {
        this.view = view
        this.session.attach(stateListener)
        pairStatus.addListener(pairStatusListener)
        // For example, a null or DISCONNECTED state starts discovery and clears the first-pair
        // flag, while CONNECTING leaves the running connection untouched.
        if (!(
                session.state == WebRtcSessionController.SessionState.CONNECTED ||
                    session.state == WebRtcSessionController.SessionState.CONNECTING
            )
        ) {
            discoveryClient.addListener(this)
            discoveryClient.start()
            pairStatus.setFirstPairFlag(false)
        }
        networkChangeChecker.register(this)
        // Draws the current status right after registration so the view shows something before the
        // first callback arrives.
        view.showConnectionStatus(
            session.state,
            pairConfig.isPaired,
            scanRequested,
        )
    }

    /**
     * Called only from the success path of attachContext.
     */
    private fun reportUserUnpair() {
        val map = HashMap<String, String>()
        map["source"] = "Android Settings"
        analytics.track("user_unpair", map)
    }

    companion object {
        const val TAG = "MainController"
    }
}
