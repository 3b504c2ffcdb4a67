/*
 * Drives the connect screen: it obtains a six-character code from the discovery support manager,
 * splits it into symbols with hints and shows it, then, once the scan callback reports Ok, starts
 * the discovery client and passes the received connection parameters to the remote view before
 * advancing navigation. The view reference is set in attachAnalytics and cleared in onPause, so
 * view calls are skipped while detached. onPause stops both discovery components and drops their
 * listeners.
 */
package com.taldevo.webphone.app.support.connect

import com.hp.quickdrop.R
import com.taldevo.webphone.app.support.DiscoverySupportManager
import com.taldevo.webphone.app.support.SupportRemoteView
import com.taldevo.webphone.app.support.SupportViewHost
import com.taldevo.webphone.app.support.aux_session.connection.ConnectionState
import com.taldevo.webphone.app.support.navigation.NavigationListener
import com.taldevo.webrtc.ConnectParams
import com.taldevo.webrtc.DiscoveryClient

class ConnectPresenterImpl(
    override var navigation: NavigationListener,
    private val discoverySupport: DiscoverySupportManager,
    private val discoveryClient: DiscoveryClient,
    private val auxLifeCycle: ConnectionState,
    private val intentLauncher: SupportRemoteView,
    private val scanRequest: ConnectController,
    private val connectionTroubleshoot: ConnectionDeviceFactory,
    private val alphabet: TextResolver
) : ConnectContract.ConnectPresenter {

    companion object {
        private const val CODE_LENGTH = 6
    }

    private var connectView: ConnectViewImpl? = null
    /**
     * Last accepted code, passed on by sendCode; a code of the wrong length leaves it unchanged.
     */
    var pendingCode: Code? = null

    override fun initialize() {
        startDiscovery()
    }

    override fun onPause() {
        connectView?.resetView()
        connectView = null
        if (connectionTroubleshoot.isPending()) {
            connectionTroubleshoot.launch()
        }
        discoverySupport.stop()
        discoveryClient.stop()
        discoveryClient.removeListener()
        auxLifeCycle.listener = null
    }

    override fun onResume() {
        startDiscovery()
        // The view was cleared in onPause, so success shows only if attachAnalytics ran again
        // first; reset keeps it from repeating.
        if (connectionTroubleshoot.hasSucceeded()) {
            connectView?.showSuccess()
            connectionTroubleshoot.reset()
        }
    }

    override fun attachAnalytics(view: SupportViewHost) {
        // Any other SupportViewHost implementation throws ClassCastException here.
        this.connectView = view as ConnectViewImpl
    }

    override fun isVisible(): Boolean {
        return false
    }

    override fun startScan() {
        // Only registers the callback: Ok starts the connection, Failed shows a server error, and
        // other results are ignored.
        scanRequest.setResultCallback({
            when (it) {
                ConnectController.ConnectResult.Ok -> {
                    startConnection()
                }
                ConnectController.ConnectResult.Failed -> {
                    connectView?.showErrorMessage(R.string.server_error)
                }
                else -> {
                }
            }
        })
    }

    override fun openTroubleshoot() {
        connectionTroubleshoot.launch()
    }

    override fun sendCode() {
        pendingCode?.let {
            intentLauncher.showMessage(it.rawValue)
        }
    }

    override fun refreshDiscovery() {
        startDiscovery()
    }

    private fun processCode(code: String) {
        // Only exactly six characters pass; for example "AB12CD" becomes six symbols with resolved
        // hints, while any other length is dropped.
        val validCode = if (code.length != CODE_LENGTH) {
            null
        } else {
            code
        }
        validCode?.let {
            val symbols = it
                .map { char -> CodeSymbol(char.toString(), alphabet.resolve(char.toString())) }
            val digit = Code(symbols, it)
            connectView?.showCode(digit)
            pendingCode = digit
        }
    }

    private fun startDiscovery() {
        connectView?.setLoading(false)
        connectView?.clearCode()
        if (discoverySupport.hasSession()) {
            discoverySupport.resumePolling()
            processCode(discoverySupport.sessionCookie)
        } else if (!discoverySupport.isPolling()) {
            connectView?.setErrorVisible(false)
            discoverySupport.requestSupport({ code -> processCode(code) }, { connectView?.setErrorVisible(true) })
        }
    }

    private fun startConnection() {
        connectView?.setLoading(true)
        discoveryClient.start()
        discoveryClient.addListener { params -> launchWithParams(params) }
        // Both this callback and launchWithParams advance navigation via onNext.
        auxLifeCycle.listener = { goBack() }
    }

    private fun launchWithParams(params: ConnectParams) {
        connectView?.setLoading(false)
        intentLauncher.showSession(params)
        navigation.onNext()
    }

    private fun goBack() {
        navigation.onNext()
    }
}
