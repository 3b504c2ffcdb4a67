/*
 * Drives the remote session screen. start checks for a cached device name and follows the WebRTC
 * session state. It also mirrors PC-sourced share items into a list that can be collapsed or
 * expanded, and polls the session status when the session is not yet connected. The session
 * callback, the repository listener and the polling coroutine all push updates into the attached
 * view and the navigator. items and visibleCount are shared by the listener, the toggle and
 * showVisibleItems, so attachView must come before start for the view updates to land.
 */
package com.taldevo.webphone.app.l.remote_connect.session.session_manage

import com.taldevo.log.Logger
import com.taldevo.phone.model.InviteStatus
import com.taldevo.phone.model.PhoneInfo
import com.taldevo.webphone.app.main.base.ui.ScreenView
import com.taldevo.webphone.app.remote_connect.RemoteConfig
import com.taldevo.webphone.app.remote_connect.RemoteConnectView
import com.taldevo.webphone.app.feature.remote_connect.request.RequestUseCase
import com.taldevo.webphone.app.feature.remote_connect.session.RemoteSessionProvider
import com.taldevo.webphone.applicationServices.SessionController
import com.taldevo.webphone.renriTro.data.ShareItemRepository
import com.taldevo.webphone.renriTro.model.ShareItem
import com.taldevo.webrtc.WebRtcSessionController
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.math.min
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import shareitems.ShareItemHolder

class SessionManageController(
    getSessionStatus: RequestUseCase<String, PhoneInfo?>,
    private val serviceLauncher: SessionController,
    private val remoteConnectConfig: RemoteConfig,
    private val shareItemRepository: ShareItemRepository,
    private val storagePermissionToggle: () -> Unit,
    private var navigator: RemoteConnectView
) : SessionManageActions {
    companion object {
        const val TAG = "SessionManageController"
        /**
         * With the 1500 ms interval this allows 60000 / 1500 = 40 status requests at most.
         */
        const val POLL_TIMEOUT_MS = 60000
        const val POLL_INTERVAL_MS = 1500L
        const val COLLAPSED_ITEM_COUNT = 2
    }

    /**
     * The handler is built with the handler key, so the polling context uses it as its exception
     * handler.
     */
    private val exceptionHandler = SessionExceptionHandler(CoroutineExceptionHandler)
    private val sessionStatusRequest = getSessionStatus
    private var view: SessionManageView? = null
    private val webRtcSession = RemoteSessionProvider()
    /**
     * Holds only PC-sourced items, with the newest inserted item at index 0.
     */
    private var items = listOf<ShareItemHolder>()
    /**
     * Either COLLAPSED_ITEM_COUNT or Int.MAX_VALUE, switched by showQrCode.
     */
    private var visibleCount = COLLAPSED_ITEM_COUNT
    private var pollingJob: Job? = null

    override fun attachView(view: ScreenView) {
        this.view = view as SessionManageView
    }

    override fun disconnect() {
    }

    override fun openSearch() {
        serviceLauncher.disconnectRemote()
    }

    override fun openFiles() {
        navigator.showShareFiles()
    }

    override fun start() {
        val id = remoteConnectConfig.cachedDeviceName
        // A null or empty device name leaves nothing to poll, so the error is shown and no
        // listeners are attached.
        if (id.isNullOrEmpty()) {
            Logger.d(TAG, "session id is empty")
            navigator.showConnectError()
        } else {
            webRtcSession.attach {
                handleSessionState()
            }
            // The state is read right after attach so that an already connected session shows at
            // once; later changes arrive through handleSessionState.
            val connected = webRtcSession.state == WebRtcSessionController.SessionState.CONNECTED
            if (connected) {
                remoteConnectConfig.cachedState?.let {
                    view?.showSession(it)
                }
            }
            // Initial snapshot: items not from the PC are dropped, and every kept item starts
            // unselected.
            items = shareItemRepository.items
                .filter { it.source == ShareItem.Source.PC }
                .map { ShareItemHolder.SelectableShareItem(it, false, false) }
            shareItemRepository.setListener(object : ShareItemRepository.ShareItemListener {
                override fun onItemRemoved(shareItem: ShareItem) {}

                override fun onItemInserted(index: Int, shareItem: ShareItem) {
                    if (shareItem.source != ShareItem.Source.PC) return
                    // A new list is built rather than changing the old one in place, with the new
                    // item put on top, and the visible rows are redrawn.
                    items = items.toMutableList()
                        .also { it.add(0, ShareItemHolder.SelectableShareItem(shareItem, false, false)) }
                    showVisibleItems()
                }

                override fun onItemChanged(index: Int) {
                    updateProgress()
                    // index points into the unfiltered repository list, so the item is found by
                    // its local id. Progress is shown only for visible rows; for example, position
                    // 3 with visibleCount 2 is skipped.
                    val position = items.indexOfFirst { it.itemId == shareItemRepository.items[index].localId }
                    if (position > -1 && position < visibleCount) {
                        view?.showProgress(items.indexOf(items[position]))
                    }
                }
            })

            // Polling starts only when the session was not connected at start.
            if (!connected) {
                startPolling()
            }
            showVisibleItems()
            storagePermissionToggle()
        }
    }

    private fun showVisibleItems() {
        // min keeps subList inside the list even when visibleCount is Int.MAX_VALUE. The full size
        // is passed too; for example, 5 items while collapsed give rows 0 to 1 and a total of 5.
        view?.showItems(items.subList(0, min(items.size, visibleCount)), items.size)
    }

    override fun shareItem(shareItem: ShareItem) {
        navigator.showSessionInfo(shareItem)
    }

    override fun stop() {
        webRtcSession.detach()
        pollingJob?.cancel()
        pollingJob = null
    }

    override fun showQrCode() {
        // With two or fewer items there is nothing to expand, so the toggle does nothing.
        if (items.size <= COLLAPSED_ITEM_COUNT) {
            return
        }
        visibleCount = if (visibleCount == COLLAPSED_ITEM_COUNT) Int.MAX_VALUE
                       else COLLAPSED_ITEM_COUNT
        showVisibleItems()
        // Tells the view whether the list is now collapsed.
        view?.setConnected(visibleCount == COLLAPSED_ITEM_COUNT)
    }

    private fun handleSessionState() {
        when (webRtcSession.state) {
            WebRtcSessionController.SessionState.CONNECTED -> {
                remoteConnectConfig.cachedState?.let {
                    view?.showSession(it)
                }
            }
            WebRtcSessionController.SessionState.DISCONNECTED -> {
                // On disconnect the screen returns to search, and the repository cache, cached
                // session id and cached share items are cleared.
                navigator.navigateTo(RemoteConnectView.RemoteConnectStep.SESSION_SEARCH)
                shareItemRepository.clearCache()
                remoteConnectConfig.cachedSessionId = null
                remoteConnectConfig.cachedShareItems = null
            }
            else -> {}
        }
    }

    // Polls the session status until it reports STARTED or the timeout is reached
    private fun startPolling() {
        // Runs in GlobalScope on the main dispatcher, so only stop's cancel ends it early. Any
        // exception goes to SessionExceptionHandler.
        pollingJob = GlobalScope.launch(Dispatchers.Main + exceptionHandler) {
            for (i in 0 until POLL_TIMEOUT_MS / POLL_INTERVAL_MS.toInt()) {
                var sessionInfo: PhoneInfo?
                Logger.d(TAG, "get session status attempt $i")
                // If the device name is null, the request is skipped, but the loop still waits and
                // counts the attempt.
                remoteConnectConfig.cachedDeviceName?.let {
                    sessionInfo = sessionStatusRequest.execute(it)
                    if (sessionInfo != null && sessionInfo!!.status == InviteStatus.STARTED) {
                        Logger.d(TAG, "got session status started")
                        // A STARTED status passes its session id to connectRemote and returns
                        // before the timeout error.
                        serviceLauncher.connectRemote(sessionInfo!!.sessionId)
                        return@launch
                    }
                }
                delay(POLL_INTERVAL_MS)
            }
            // Reached after all 40 attempts pass without a STARTED status.
            Logger.d(TAG, "session polling timeout")
            navigator.showConnectError()
        }
    }

    private fun updateProgress() {
        // Counts phone-sourced files that are neither idle nor failed, while the average comes
        // from the cached share items. For example, cached progress values of 40 and 80 with one
        // unfinished file give (40+80)/2 = 60. If there are no unfinished files or no cached
        // items, progress is 100.
        val files = shareItemRepository.items.filter { it.source == ShareItem.Source.PHONE }
        val uncompletedFiles = files
            .filter { !it.isIdle() && it.status.state != ShareItem.ShareStatus.State.ERROR }
            .count().toFloat()
        val progressSum = remoteConnectConfig.cachedShareItems?.fold(0f) {
                sum, element -> sum + element.status.progress
        } ?: 0f
        val totalFiles = remoteConnectConfig.cachedShareItems?.size?.toFloat() ?: 0f
        val progress = if ((uncompletedFiles > 0f) && (totalFiles > 0f)) progressSum / totalFiles else 100f
        Logger.d(TAG, "uncompletedFiles: $uncompletedFiles, totalFiles: $totalFiles, progressSum: $progressSum, progress: $progress%")
        // The flag says whether any transfer is still running, and the progress value is truncated
        // to an int.
        view?.updateStatus((uncompletedFiles > 0f), progress.toInt())
    }

    private inner class SessionExceptionHandler(k: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(
            k
        ), CoroutineExceptionHandler {
        /**
         * Logs the failure and shows the connection error instead of letting the exception escape
         * the polling coroutine.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger.e("SessionSearchController", exception.message)
            navigator.showConnectError()
        }
    }

}
