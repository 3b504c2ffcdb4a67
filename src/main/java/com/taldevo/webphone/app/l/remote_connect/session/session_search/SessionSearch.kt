package com.taldevo.webphone.app.l.remote_connect.session.session_search

import app.phonebook.ContactInfoProvider
import com.taldevo.log.Logger
import com.taldevo.phone.model.InviteStatus
import com.taldevo.webphone.app.feature.remote_connect.request.ListSessionsRequest
import com.taldevo.webphone.app.feature.remote_connect.request.ReplySession
import com.taldevo.webphone.app.main.base.ui.ScreenView
import com.taldevo.webphone.app.remote_connect.RemoteConfig
import com.taldevo.webphone.app.remote_connect.RemoteConnectView
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Looks for a session the PC side opened for this phone. The session found is kept in the config
 * (its id in cachedDeviceName, its contact in cachedState) for the session screen; accepting it
 * replies to the backend and opens that screen.
 */
class SessionSearch(
    private val navigator: RemoteConnectView,
    private val remoteConnectConfig: RemoteConfig,
    private val listSessions: ListSessionsRequest,
    private val replySession: ReplySession,
    private val contactInfoProvider: ContactInfoProvider
) : SessionSearchActions {
    companion object {
        const val TAG = "SessionSearch"
        const val POLL_INTERVAL_MS = 2000L
    }

    private var view: SessionSearchView? = null
    private var scanJob: Job? = null
    private val exceptionHandler = CoroutineExceptionHandler { _, e ->
        Logger.e(TAG, e.message)
        view?.setScanning(false)
    }

    override fun attachView(view: ScreenView) {
        this.view = view as SessionSearchView
    }

    // A launch from the push notification or the search extra starts searching at once.
    override fun start() {
        if (navigator.isSessionActive()) {
            startScan()
        } else {
            view?.setScanning(false)
        }
    }

    override fun stop() {
        scanJob?.cancel()
    }

    override fun startScan() {
        scanJob?.cancel()
        view?.setScanning(true)
        view?.showSearching()
        scanJob = GlobalScope.launch(Dispatchers.Main + exceptionHandler) {
            while (true) {
                val session = listSessions.execute(Unit).firstOrNull()
                if (session != null) {
                    val contact = contactInfoProvider.lookupContact(session.sessionId)
                    remoteConnectConfig.cachedDeviceName = session.sessionId
                    remoteConnectConfig.cachedState = contact
                    view?.setScanning(false)
                    view?.showDevice(contact)
                    return@launch
                }
                delay(POLL_INTERVAL_MS)
            }
        }
    }

    override fun stopScan() {
        scanJob?.cancel()
        view?.setScanning(false)
    }

    override fun retryScan() {
        remoteConnectConfig.cachedDeviceName = null
        remoteConnectConfig.cachedState = null
        startScan()
    }

    // Accepts the session found and moves on to the session screen.
    override fun refreshResults() {
        val sessionId = remoteConnectConfig.cachedDeviceName ?: return
        GlobalScope.launch(Dispatchers.Main + exceptionHandler) {
            replySession.execute(ReplySession.Param(sessionId, InviteStatus.ACCEPTED))
            navigator.navigateTo(RemoteConnectView.RemoteConnectStep.SESSION_MANAGE)
        }
    }

    // Declines the session found and searches again.
    override fun cancelScan() {
        val sessionId = remoteConnectConfig.cachedDeviceName ?: return
        GlobalScope.launch(Dispatchers.Main + exceptionHandler) {
            replySession.execute(ReplySession.Param(sessionId, InviteStatus.REJECTED))
            retryScan()
        }
    }
}
