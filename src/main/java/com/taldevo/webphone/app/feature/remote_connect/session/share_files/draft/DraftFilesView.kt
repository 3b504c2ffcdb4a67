/*
 * Builds the draft-files panel: it inflates the layout and sets up a horizontal RecyclerView whose
 * adapter and FeedFileRenderer share one thumbnail loader. It forwards the discard, save and
 * rename buttons and item taps to the presenter. createView must run before removeDraft, showEmpty
 * or showDrafts, because those use lateinit fields assigned there. setPresenter must run before
 * any click, since every listener calls controller. New lists reach the screen only through
 * showDrafts, which passes them to the adapter's diffing update.
 */
package com.taldevo.webphone.app.feature.remote_connect.session.share_files.draft

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hp.quickdrop.R
import com.taldevo.webphone.ResourceIds
import com.taldevo.webphone.app.main.base.ui.Presenter
import com.taldevo.webphone.app.feature.remote_connect.session.share_files.draft.draft_list.DraftItem
import com.taldevo.webphone.app.feature.remote_connect.session.share_files.draft.draft_list.DraftListAdapter
import com.taldevo.webphone.app.feature.remote_connect.session.share_files.draft.draft_list.DraftListCallbacks
import com.taldevo.webphone.app.feature.remote_connect.session.share_files.draft.draft_list.FeedFileRenderer
import thumbnail.ThumbnailLoader
import thumbnail.ThumbnailLoaderProvider

class DraftFilesView(
    private var layoutInflater: LayoutInflater
) : ShareDraftView {
    override fun getInflater(): LayoutInflater = layoutInflater

    override fun setInflater(inflater: LayoutInflater) {
        layoutInflater = inflater
    }

    private lateinit var view: View
    private lateinit var controller: ShareDraftActions
    private lateinit var thumbnailLoader: ThumbnailLoader
    private lateinit var adapter: DraftListAdapter
    private lateinit var layoutManager: LinearLayoutManager

    /**
     * The cast throws ClassCastException if the presenter does not implement ShareDraftActions, so
     * the presenter is stored only as that interface.
     */
    override fun setPresenter(presenter: Presenter) {
        controller = presenter as ShareDraftActions
    }

    override fun removeDraft(draftItem: DraftItem) {
        // Parses the draft's content string as a URI and loads its thumbnail into the single
        // imgDraftThumbnail view of the panel, not into a list row.
        val uri = Uri.parse(draftItem.shareItem.content)
        thumbnailLoader.load(uri, view.findViewById<ImageView>(ResourceIds.id.imgDraftThumbnail), null)
    }

    override fun showEmpty() {
        // Only asks the adapter to rebind what it already holds; the adapter's items are not
        // cleared here.
        adapter.notifyDataSetChanged()
    }

    override fun showDrafts(draftItems: MutableList<DraftItem>, scrollToLast: Boolean) {
        adapter.updateItems(draftItems)
        if (scrollToLast) {
            // The list is scrolled to the last index, so a list of 3 drafts scrolls to position 2.
            layoutManager.scrollToPosition(draftItems.size - 1)
        }
    }

    override fun createView(parent: ViewGroup): View {
        view = layoutInflater.inflate(R.layout.remote_connect_files_draft, parent, false)
        thumbnailLoader =
            ThumbnailLoaderProvider.getThumbnailLoader(view.context.applicationContext)
        val fileRender = FeedFileRenderer(
            thumbnailLoader = thumbnailLoader,
            listener = object : DraftListCallbacks.DraftItemListener {
                override fun onDraftSelected(draft: DraftItem) {
                    controller.openDraft(draft)
                }
            }
        )
        // Starts with an empty list; rows appear only after showDrafts calls updateItems.
        adapter = DraftListAdapter(view.context.applicationContext, emptyList(), fileRender)
        layoutManager = LinearLayoutManager(
            view.context.applicationContext, LinearLayoutManager.HORIZONTAL, false
        )
        view.findViewById<RecyclerView>(ResourceIds.id.rvDraftFiles).apply {
            // Declares that item changes do not change the RecyclerView's own size, which lets
            // updates skip a full re-layout of the list.
            setHasFixedSize(true)
            adapter = this@DraftFilesView.adapter
            layoutManager = this@DraftFilesView.layoutManager
        }

        view.findViewById<ImageView>(ResourceIds.id.imgDiscardDraft)
            .setOnClickListener { controller.discardDraft() }

        view.findViewById<Button>(ResourceIds.id.btnSaveDraft)
            .setOnClickListener { controller.saveDraft() }

        view.findViewById<Button>(ResourceIds.id.btnRenameDraft).setOnClickListener {
            // The name is read from the EditText when the button is clicked, so the controller
            // gets whatever is typed then, including an empty string.
            val currentName = view.findViewById<EditText>(ResourceIds.id.edtDraftName).text.toString()
            controller.renameDraft(currentName)
        }

        return view
    }
}
