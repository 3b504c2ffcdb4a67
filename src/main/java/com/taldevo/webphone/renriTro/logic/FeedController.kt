/*
 * Ties the feed screen to the pairing, session, network, alert and discovery services by acting as
 * a listener for each of them. start attaches the view, registers every listener and triggers a
 * pairing check. stop detaches the view and unregisters them, so the two calls are meant to be
 * used as a pair. All view updates go through the nullable feedView, so once stop has cleared it
 * they do nothing. Room-publish events from discovery are checked against the stored paired device
 * id before a session instance is connected.
 */
package com.taldevo.webphone.renriTro.logic

import com.taldevo.log.Logger
import com.taldevo.webphone.applicationServices.SessionController
import com.taldevo.webphone.services.pairing.DefaultPairingStore
import com.taldevo.webphone.services.pairing.PairingManager
import com.taldevo.webphone.session.SessionManager
import com.taldevo.webphone.renriTro.logic.error.ErrorCondition
import com.taldevo.webphone.renriTro.model.alert.AlertHandler
import com.taldevo.webphone.renriTro.model.alert.AlertModel
import com.taldevo.webphone.utils.NetworkChangeChecker
import com.taldevo.webrtc.ConnectParams
import com.taldevo.webrtc.DiscoveryClient

class FeedController(
    private val pairingStatus: PairingManager,
    private val sessionState: SessionManager,
    private val networkChangeChecker: NetworkChangeChecker,
    private val feedEntranceCheck: ErrorCondition,
    private val renriTroAlert: AlertHandler,
    private val pairConfig: DefaultPairingStore,
    private val discoveryClient: DiscoveryClient,
    private var discoveryEnabled: Boolean,
    private val serviceLauncher: SessionController

) : PairingManager.PairingStateListener, NetworkChangeChecker.NetworkChangeListener,
    AlertHandler.AlertListener, DiscoveryClient.RoomPublishedListener {

    companion object {
        const val TAG: String = "FeedController"
    }

    private var feedView: RenriTroScreen? = null

    /**
     * Runs on any relay change, in either direction: it clears the first-pair flag and re-runs the
     * pairing check. It is registered in start and removed in stop, next to the caller's own
     * listener.
     */
    private val sessionStateListener = object : SessionManager.SessionStateListener {
        override fun onSessionRelayChanged(relayed: Boolean) {
            pairingStatus.setFirstPairFlag(false)
            pairingStatus.checkPairing()
        }
    }

    /**
     * When the network is down, this shows the network alert, because passing false displays it,
     * and returns without handling pairing. When the device is unpaired, it stops listening for
     * pairing changes and hides the loading indicator. A paired state needs no action here.
     */
    override fun onPairingStateChanged(paired: Boolean) {
        if (!networkChangeChecker.isNetworkAvailable()) {
            setNetworkAlertVisible(false)
            return
        }
        if (!paired) {
            pairingStatus.removeListener(this)
            feedView?.hideLoading()
        }
    }

    override fun showAlert(alertType: AlertModel.AlertType) {
        feedView?.displayAlert(alertType)
    }

    /**
     * A value of true dismisses the network alert and then re-runs the pairing check. A value of
     * false only displays the alert. So onPairingStateChanged(false) with no network shows the
     * alert without starting a new check.
     */
    override fun setNetworkAlertVisible(visible: Boolean) {
        if (visible) {
            feedView?.dismissAlert(AlertModel.AlertType.NETWORK_ALERT)
        } else {
            feedView?.displayAlert(AlertModel.AlertType.NETWORK_ALERT)
        }
        if (visible) {
            pairingStatus.checkPairing()
        }
    }

    /**
     * Entry is allowed exactly when the injected ErrorCondition reports that it is recoverable.
     */
    fun isFeedEntranceAllowed(): Boolean {
        return feedEntranceCheck.isRecoverable()
    }

    fun isSessionConnected(): Boolean {
        return sessionState.isConnected()
    }

    fun isNetworkAvailable(): Boolean {
        return networkChangeChecker.isNetworkAvailable()
    }

    /**
     * The publish is only acted on when a paired device id is stored and the published client id
     * matches it exactly.
     */
    override fun onRoomPublished(params: ConnectParams) {
        val pairedClientId = pairConfig.deviceId;
        if (pairedClientId == null) {
            Logger.error(TAG, "received publish room without paired client id")
            return
        }

        // A null client id and a mismatched one are both ignored with a warning. contentEquals
        // compares the characters, not the references.
        if (params.clientId == null || !params.clientId.contentEquals(pairedClientId)) {
            Logger.warn(TAG, "ignoring received publish from unknown client id: " + params.clientId)
            return
        }

        serviceLauncher.connectInstance(params.roomId, params.instanceId)
    }

    /**
     * This reports the relayed state, not the connected state that isSessionConnected returns.
     */
    fun isSessionActive(): Boolean {
        return sessionState.isRelayed()
    }

    /**
     * The view may be null. Listeners are registered before checkPairing, so the result of that
     * check can reach onPairingStateChanged. Discovery is only started when discoveryEnabled is
     * set at construction.
     */
    fun start(view: RenriTroScreen?, sessionStateListener: SessionManager.SessionStateListener) {
        this.feedView = view

        sessionState.addListener(sessionStateListener)
        sessionState.addListener(this.sessionStateListener)

        // Discovery listening
        if (discoveryEnabled) {
            discoveryClient.addListener(this)
            discoveryClient.start()
        }

        networkChangeChecker.addListener(this)
        pairingStatus.addListener(this)
        pairingStatus.checkPairing()
        renriTroAlert.addListener(this)
    }

    /**
     * The caller must pass the same listener it gave to start, or that listener stays registered.
     * Alerts are cleared rather than unregistered one by one.
     */
    fun stop(
        sessionStateListener: SessionManager.SessionStateListener
    ) {
        this.feedView = null
        sessionState.removeListener(sessionStateListener)
        sessionState.removeListener(this.sessionStateListener)

        // Discovery service stop
        if (discoveryEnabled) {
            discoveryClient.stop()
            discoveryClient.removeListener()
        }

        networkChangeChecker.removeListener()
        pairingStatus.removeListener(this)
        renriTroAlert.clear()
    }
}
