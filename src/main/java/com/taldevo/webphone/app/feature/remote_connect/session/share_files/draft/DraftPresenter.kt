/*
 * Presenter for the draft page: when no share items are cached, start() opens the file picker, and
 * picked files are appended as unselected draft entries. If nothing is selected yet, the first
 * entry is selected and removed from the list view. renameDraft stores the name and the items in
 * RemoteConfig, then switches to the send page.
 */
package com.taldevo.webphone.app.feature.remote_connect.session.share_files.draft

import com.taldevo.log.Logger
import com.taldevo.webphone.app.main.base.ui.ScreenView
import com.taldevo.webphone.app.remote_connect.RemoteConfig
import com.taldevo.webphone.app.remote_connect.session.share_files.ShareFilesNavigator
import com.taldevo.webphone.app.feature.remote_connect.session.share_files.draft.draft_list.DraftItem
import com.taldevo.webphone.renriTro.model.ShareItem

class DraftPresenter(
    private val navigator: ShareFilesNavigator,
    private val remoteConnectConfig: RemoteConfig
) : ShareDraftActions {

    /**
     * Read-only set that each addItems call replaces with a new set holding the old entries plus
     * the new ones.
     */
    private var draftItems = setOf<DraftItem>()

    private var listView: ShareDraftView? = null

    override fun attachView(view: ScreenView) {
        // The cast throws ClassCastException if the view is not a ShareDraftView.
        listView = view as ShareDraftView
    }

    override fun start() {
        // A non-null cache means items already exist and the send page is in use, so no picker is
        // opened.
        if (remoteConnectConfig.cachedShareItems == null) {
            Logger.log("ShareFilesController", "no active batch")
            navigator.pickFiles { items -> addItems(items) }
        }
    }

    override fun stop() {
    }

    override fun saveDraft() {
        navigator.goBack()
    }

    override fun discardDraft() {
        // New picks are appended to the existing drafts, not put in their place.
        navigator.pickFiles { items -> addItems(items) }
    }

    override fun renameDraft(name: String) {
        remoteConnectConfig.cachedSessionId = name
        // The cache is written before the page switch, so the send page can read these items.
        remoteConnectConfig.cachedShareItems = draftItems.map { it.shareItem }
        navigator.showPage(ShareFilesNavigator.Page.SEND)
    }

    override fun openDraft(draftItem: DraftItem) {
        // The lambda parameter hides the method argument, so this loop clears the selection on
        // every stored entry.
        this.draftItems.forEach { draftItem ->
            draftItem.selected = false
        }
        draftItem.selected = true
        listView?.removeDraft(draftItem)
        listView?.showEmpty()
    }

    private fun addItems(items: List<ShareItem>) {
        // A cancelled pick arrives as an empty list and leaves the drafts and the view untouched.
        if (items.isEmpty()) {
            return
        }
        // Taken before the append, so it tells the view whether drafts existed before this batch.
        val hasDrafts = draftItems.isNotEmpty()
        val shareItems = items.map { it -> DraftItem(it, false) }
        val oldItems = draftItems
        draftItems = oldItems + shareItems
        listView?.showDrafts(draftItems.toList(), hasDrafts)
        // Runs only when no entry is selected, e.g. on the first non-empty pick.
        draftItems.takeIf { all -> all.none { it.selected } }?.firstOrNull()?.let { firstItem ->
            firstItem.selected = true
            listView?.removeDraft(firstItem)
        }
    }
}
