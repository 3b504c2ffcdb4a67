/*
 * Binds a text share entry into a feed row: it fills and colors the ellipsized text, routes open,
 * menu, delete and expand clicks to the listeners given at construction, and makes the content
 * area a drag source. bind expects a holder that is both FeedAdapter.TextViewHolder and
 * FeedAdapter.BaseViewHolder, or the casts throw. Listeners are set again on every bind, so a
 * recycled row acts on the item it last received.
 */
package com.taldevo.webphone.renriTro.view

import android.content.ClipData
import android.content.ClipDescription
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.DragStartHelper
import androidx.recyclerview.widget.RecyclerView
import com.hp.quickdrop.R
import com.taldevo.webphone.renriTro.model.ShareItem
import com.taldevo.webphone.renriTro.view.detector.LinkTextListener
import shareitems.ShareItemHolder
import com.taldevo.webphone.utils.EllipsizeTextView

class FeedTextRender(
    private val textSpanDetector: LinkTextListener,
    private var onItemClicked: FeedItemRenderer.FeedItemListener,
    private var onTextExpand: OnTextExpandListener
) : FeedItemRenderer() {
    companion object {
        private const val MAX_LINES = 5
        private const val TEXT_LABEL = "text"

        private const val TAG = "FeedTextRender"
    }

    override fun bind(feed: ShareItemHolder.SelectableShareItem, i: Int, holder: RecyclerView.ViewHolder) {
        val textHolder = holder as FeedAdapter.TextViewHolder
        val shareItem = feed.shareItem
        bindText(textHolder.contentText, textHolder.readMoreText, shareItem)
        (holder as FeedAdapter.BaseViewHolder).apply {
            bindPendingStatus(shareItem, this)
            bindTimestamp(shareItem, this)
        }

        textHolder.contentLayout.setOnClickListener { onItemClicked.onOpen(it.context, shareItem) }
        textHolder.menuButton.setOnClickListener { onItemClicked.onLongPress(it.context, shareItem, textHolder.menuButton) }
        textHolder.errorText.setOnClickListener { onItemClicked.onDelete(shareItem) }

        setupDrag(shareItem, textHolder.contentLayout)
    }

    private fun bindText(contentText: EllipsizeTextView, readMoreText: TextView, shareItem: ShareItem) {
        textSpanDetector.bindText(contentText, shareItem.content)
        readMoreText.setOnClickListener { onTextExpand.onExpand(contentText, shareItem) }
        // The text view reports whether its text was cut at MAX_LINES, and the read-more label is
        // visible only then; for example, a 7-line message shows it and a 3-line message hides it.
        contentText.setEllipsizeListener { isEllipsize -> updateReadMore(readMoreText, isEllipsize) }
        contentText.ellipsize = TextUtils.TruncateAt.END
        contentText.maxLines = MAX_LINES

        // Items that are pending, waiting for a connection, downloading or in error use the
        // disabled text color; every other state uses the main title color.
        val colorId = when (shareItem.status.state) {
            ShareItem.ShareStatus.State.PENDING,
            ShareItem.ShareStatus.State.PENDING_CONNECTION,
            ShareItem.ShareStatus.State.DOWNLOADING,
            ShareItem.ShareStatus.State.ERROR -> R.color.paris_feed_text_disabled
            else -> R.color.main_title_color
        }
        contentText.setTextColor(ContextCompat.getColor(contentText.context, colorId))
    }

    private fun updateReadMore(readMore: TextView, visible: Boolean) {
        readMore.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setupDrag(shareItem: ShareItem, view: View) {
        // DragStartHelper calls this lambda when it detects a drag gesture on the view, and the
        // item's content is sent as a single plain-text ClipData item.
        DragStartHelper(view) { v, _ ->
            val clipDataItem = ClipData.Item(shareItem.content)

            val mimeTypes = arrayOf(ClipDescription.MIMETYPE_TEXT_PLAIN)

            val dragData = ClipData(TEXT_LABEL, mimeTypes, clipDataItem)

            val dragShadowBuilder = ShareDragShadowBuilder(v)

            // The listener is told about the drag before the system drag starts.
            onItemClicked.onDragStart(shareItem)

            // The global flags let the drag leave this app and give the drop target read access to
            // URIs; TEXT_LABEL is passed as the local state.
            v.startDragAndDrop(
                dragData,
                dragShadowBuilder,
                TEXT_LABEL,
                View.DRAG_FLAG_GLOBAL or View.DRAG_FLAG_GLOBAL_URI_READ
            )
        }.attach()
    }

    interface OnTextExpandListener {
        fun onExpand(view: View, item: ShareItem)
    }
}
