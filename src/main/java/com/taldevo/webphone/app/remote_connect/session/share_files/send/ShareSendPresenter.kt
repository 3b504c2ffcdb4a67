package com.taldevo.webphone.app.remote_connect.session.share_files.send

import com.taldevo.log.Logger
import com.taldevo.webphone.app.main.base.ui.ScreenView
import com.taldevo.webphone.app.remote_connect.RemoteConfig
import com.taldevo.webphone.app.remote_connect.session.share_files.ShareFilesNavigator
import com.taldevo.webphone.renriTro.data.ShareItemRepository
import com.taldevo.webphone.renriTro.logic.RenriTroConfig
import com.taldevo.webphone.renriTro.model.ShareItem
import com.taldevo.webphone.services.policy.PolicyStateHolder
import com.taldevo.webphone.services.policy.RequestFileInfo
import shareitems.ShareItemHolder
import java.util.UUID

/**
 * Send page: asks the peer to take the pending batch (a FileListUpdate on the policy bus; the
 * peer's answer sends it), then follows the transfer of the phone's items in the feed.
 */
class ShareSendPresenter(
    private val navigator: ShareFilesNavigator,
    private val remoteConnectConfig: RemoteConfig,
    private val feedData: ShareItemRepository,
    private val policy: PolicyStateHolder,
    private val renriTroState: RenriTroConfig
) : ShareSendActions {
    companion object {
        const val TAG = "ShareSendPresenter"
    }

    private var view: ShareSendView? = null
    private var items = listOf<ShareItemHolder>()

    override fun attachView(view: ScreenView) {
        this.view = view as ShareSendView
    }

    override fun start() {
        val batch = remoteConnectConfig.cachedShareItems
        if (batch == null) {
            navigator.showPage(ShareFilesNavigator.Page.DRAFT)
            return
        }
        items = batch.map { ShareItemHolder.SelectableShareItem(it, false, false) }
        view?.showShareItems(items)
        feedData.setListener(object : ShareItemRepository.ShareItemListener {
            override fun onItemRemoved(item: ShareItem) = updateCount()

            override fun onItemInserted(index: Int, item: ShareItem) = updateCount()

            override fun onItemChanged(position: Int) {
                val id = feedData.items.getOrNull(position)?.localId
                val index = items.indexOfFirst { it.itemId == id }
                if (index > -1) {
                    view?.showProgress(index)
                }
                updateCount()
            }
        })
        requestSend(batch)
    }

    override fun stop() {
        feedData.setListener(null)
    }

    private fun requestSend(batch: List<ShareItem>) {
        // Without a transfer channel to the peer nothing can be sent: every item counts as failed.
        if (renriTroState.feedCallbacks == null) {
            Logger.warn(TAG, "no session to send to")
            view?.updateCount(0, batch.size)
            return
        }
        val files = batch.map {
            RequestFileInfo(
                it.extraData?.fileName ?: it.content,
                it.extraData?.mimeType ?: "application/octet-stream",
                it.extraData?.fileSize ?: 0L
            )
        }
        policy.state.produce(
            PolicyStateHolder.PolicyUpdate.FileListUpdate(
                UUID.randomUUID().toString(),
                remoteConnectConfig.cachedSessionId ?: "",
                files
            )
        )
        view?.updateCount(batch.size, 0)
    }

    private fun updateCount() {
        val phoneItems = feedData.items.filter { it.source == ShareItem.Source.PHONE }
        val errors = phoneItems.count { it.status.state == ShareItem.ShareStatus.State.ERROR }
        val sending = phoneItems.count { !it.isIdle() && it.status.state != ShareItem.ShareStatus.State.ERROR }
        view?.updateCount(sending, errors)
    }

    override fun addShareItem(item: ShareItem) {
        navigator.performItemAction(item)
    }

    // Done: the batch is cleared so the next visit starts a new draft.
    override fun confirmShare() {
        remoteConnectConfig.cachedShareItems = null
        remoteConnectConfig.cachedSessionId = null
        navigator.goBack()
    }

    override fun retryShare() {
        remoteConnectConfig.cachedShareItems?.let { requestSend(it) }
    }

    override fun cancelShare() {
        remoteConnectConfig.cachedShareItems = null
        navigator.showPage(ShareFilesNavigator.Page.DRAFT)
    }
}
