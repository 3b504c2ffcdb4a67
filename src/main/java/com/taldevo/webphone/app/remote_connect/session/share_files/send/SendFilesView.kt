/*
 * Builds and drives the screen for sending share items. createView inflates the layout, sets up a
 * two-column grid list backed by a FeedAdapter, and sends button clicks and file opens to the
 * controller as ShareSendActions calls. setPresenter must supply the controller before any click
 * or open. createView must run before showProgress, updateCount or showShareItems, because those
 * read view, adapter and layoutManager. All three wrap their UI work in launchInMain.
 */
package com.taldevo.webphone.app.remote_connect.session.share_files.send

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hp.quickdrop.R
import com.taldevo.webphone.ResourceIds
import com.taldevo.webphone.app.main.base.ui.Presenter
import com.taldevo.webphone.renriTro.RenriTroFactory
import com.taldevo.webphone.renriTro.logic.RenriTroItemActions
import com.taldevo.webphone.renriTro.model.ShareItem
import com.taldevo.webphone.renriTro.view.FeedAdapter
import com.taldevo.webphone.renriTro.view.FeedFileRenderer
import com.taldevo.webphone.renriTro.view.FeedItemRenderer
import com.taldevo.webphone.utils.launchInMain
import shareitems.ShareItemHolder
import thumbnails.ThumbnailLoaderFactory

/**
 * inflater is a var so setInflater can replace it. Only createView reads it, so a new inflater
 * affects only views created afterwards.
 */
class SendFilesView(private var inflater: LayoutInflater) :
    ShareSendView {
    override fun getInflater(): LayoutInflater = inflater

    override fun setInflater(inflater: LayoutInflater) {
        this.inflater = inflater
    }

    lateinit var view: View
    /**
     * Assigned only by setPresenter. Reading it earlier throws, as it is a lateinit property.
     */
    lateinit var controller: ShareSendActions
    private lateinit var adapter: FeedAdapter
    private lateinit var feedLogic: RenriTroItemActions
    private lateinit var layoutManager: GridLayoutManager

    /**
     * Each call assigns view, adapter, layoutManager and feedLogic again, so later updates reach
     * only the most recently created view.
     */
    override fun createView(parent: ViewGroup): View {
        view = inflater.inflate(R.layout.remote_connect_files_send, parent, false)
        // The application context is used instead of the view's own context when building the
        // loader, adapter, layout manager and feed logic.
        val loader = ThumbnailLoaderFactory.getInstance(view.context.applicationContext)
        // The adapter starts with an empty list. Items arrive only through showShareItems.
        adapter = FeedAdapter(
            view.context.applicationContext,
            emptyList(),
            fileRender = FeedFileRenderer(
                loader,
                listener = object : FeedItemRenderer.FeedItemListener {
                    override fun onCancel(shareItem: ShareItem?) {
                    }

                    // Opening a file item is the only listener event that reaches the controller.
                    // The other callbacks here have empty bodies.
                    override fun onOpen(context: Context, shareItem: ShareItem) {
                        controller.addShareItem(shareItem)
                    }

                    override fun onShare(context: Context, shareItem: ShareItem) {
                    }

                    override fun onDelete(shareItem: ShareItem) {
                    }

                    override fun onLongPress(
                        context: Context,
                        shareItem: ShareItem,
                        view: View
                    ) {
                    }

                    override fun onDragStart(shareItem: ShareItem) {
                    }

                }
            ),
            textRender = FeedBindCallback(),
            titleRender = ShareItemBindCallback()
        )
        // Two columns, scrolling vertically, not reversed.
        layoutManager =
            GridLayoutManager(view.context.applicationContext, 2, GridLayoutManager.VERTICAL, false)
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // relayouts of itself.
        view.findViewById<RecyclerView>(ResourceIds.ViewIds.filesList).setHasFixedSize(true)
        view.findViewById<RecyclerView>(ResourceIds.ViewIds.filesList).adapter = adapter
        view.findViewById<RecyclerView>(ResourceIds.ViewIds.filesList).layoutManager = layoutManager
        feedLogic = RenriTroFactory.createFeedUseCase(view.context.applicationContext)
        // The primary button confirms the share and the secondary button retries it.
        view.findViewById<AppCompatTextView>(ResourceIds.ViewIds.primaryButton).setOnClickListener {
            onPrimaryClick(it)
        }
        view.findViewById<AppCompatTextView>(ResourceIds.ViewIds.secondaryButton).setOnClickListener {
            onSecondaryClick(it)
        }
        return view
    }

    private fun onPrimaryClick(view: View) {
        controller.confirmShare()
    }

    private fun onSecondaryClick(view: View) {
        controller.retryShare()
    }

    /**
     * position is an index into the adapter's current items. Only that row is rebound.
     */
    override fun showProgress(position: Int) {
        launchInMain {
            adapter.notifyItemChanged(position)
        }
    }

    /**
     * Shows the sending status while [count] is positive, the completion status otherwise.
     *
     * @param count Items that are being sent
     * @param errors Items that failed
     */
    override fun updateCount(count: Int, errors: Int) {
        // For example, count=3 and errors=1 formats the sending-with-error text with 3 and 1.
        // count=0 and errors=2 formats the completed-with-error text with 2. count=0 and errors=0
        // shows the plain completed text. A negative count also takes the completion branch.
        launchInMain {
            if (count > 0) {
                // in progress, hide primary button and show secondary button
                view.findViewById<AppCompatTextView>(ResourceIds.ViewIds.primaryButton).visibility = View.GONE
                // While sending, only the secondary button is visible, so the user can retry but
                // not confirm.
                view.findViewById<AppCompatTextView>(ResourceIds.ViewIds.secondaryButton).visibility =
                    View.VISIBLE
                // show progressing message
                view.findViewById<AppCompatTextView>(ResourceIds.ViewIds.statusText).text =
                    if (errors > 0) {
                        String.format(
                            view.context.getText(R.string.london_remote_sending_files_with_error).toString(),
                            count,
                            errors
                        )
                    } else {
                        String.format(
                            view.context.getText(R.string.london_remote_sending_files).toString(),
                            count
                        )
                    }
            } else {
                // in termination state, show primary button and hide secondary button
                view.findViewById<AppCompatTextView>(ResourceIds.ViewIds.primaryButton).visibility =
                    View.VISIBLE
                // Once finished, only the primary button is visible, so the user can confirm.
                view.findViewById<AppCompatTextView>(ResourceIds.ViewIds.secondaryButton).visibility = View.GONE
                // show completion message
                view.findViewById<AppCompatTextView>(ResourceIds.ViewIds.statusText).text = if (errors > 0) {
                    String.format(
                        view.context
                            .getText(R.string.london_remote_sending_files_completed_with_error)
                            .toString(),
                        errors
                    )
                } else {
                    String.format(
                        view.context
                            .getText(R.string.london_remote_sending_files_completed)
                            .toString()
                    )
                }
            }
        }
    }

    override fun setPresenter(controller: Presenter) {
        // The cast throws a ClassCastException if the presenter does not implement
        // ShareSendActions.
        this.controller = controller as ShareSendActions
    }

    override fun showShareItems(feedViews: List<ShareItemHolder>) {
        launchInMain {
            adapter.updateItems(feedViews)
            // Scrolls back to the first item after each replacement, so a new list is always shown
            // from its top.
            layoutManager.scrollToPosition(0)
        }
    }
}
