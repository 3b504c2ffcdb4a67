/*
 * Shows one share item's content as a read-only note. The item is looked up once at construction,
 * and attach fills the view with sending disabled. detach hands the item back to the view, and the
 * editing callbacks do nothing.
 */
package com.taldevo.webphone.renriTro.logic.note

import com.taldevo.webphone.renriTro.data.ShareItemRepository
import com.taldevo.webphone.renriTro.model.ShareItem

class ShareItemNotePresenter constructor(
    localId: Int,
    shareItemRepository: ShareItemRepository
) : NoteController {

    private var view: NoteView? = null
    /**
     * Null when no item has this localId, so attach and detach then show nothing.
     */
    private var shareItem: ShareItem? = shareItemRepository.findItemById(localId)

    override fun attach(view: NoteView) {
        this.view = view
        view.apply {
            setLoading(false)
            setProgressVisible(true)
            setSendEnabled(false)
            shareItem?.let {
                showNote(it.content, false)
            }
        }
    }

    override fun detach() {
        shareItem?.let {
            view?.showFeedItem(it)
        }
    }

    override fun discard() {}
    override fun clear() {
        view?.showTitle(null)
    }

    override fun share() {}
    override fun save() {}
    override fun updateText(text: String) {}
}
