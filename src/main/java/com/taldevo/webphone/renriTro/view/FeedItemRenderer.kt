/*
 * Acts as the base for feed row renderers. Subclasses implement `bind`, and the protected helpers
 * fill the status text and date line that every BaseViewHolder shares. Row actions are reported
 * through the nested listener interface.
 */
package com.taldevo.webphone.renriTro.view

import android.content.Context
import android.text.format.DateUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.hp.quickdrop.R
import com.taldevo.utils.TimeUtils
import com.taldevo.webphone.renriTro.model.ShareItem
import com.taldevo.webphone.renriTro.view.FeedAdapter.BaseViewHolder
import com.taldevo.webphone.utils.ViewTextUtils
import shareitems.ShareItemHolder.SelectableShareItem

abstract class FeedItemRenderer {
    abstract fun bind(
        feed: SelectableShareItem,
        position: Int,
        holder: RecyclerView.ViewHolder
    )

    /**
     * Items whose source is PC read "receiving"; every other source reads "sending".
     */
    private fun getPendingTextRes(item: ShareItem): Int {
        val resId: Int = if (item.source == ShareItem.Source.PC) {
            R.string.pending_receiving
        } else {
            R.string.pending_sending
        }
        return resId
    }

    protected fun bindPendingStatus(item: ShareItem, holder: BaseViewHolder) {
        // The first matching branch wins. A pending or transferring item shows the pending text
        // even if it also has an error, and saving outranks failure. Every visible branch sets the
        // left drawable, including to null, so a recycled row drops the previous icon.
        when {
            item.status.state == ShareItem.ShareStatus.State.PENDING || item.isTransferring -> {
                holder.errorText.visibility = View.VISIBLE
                holder.errorText.setText(getPendingTextRes(item))
                holder.errorText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }

            // A waiting connection is marked with a question-mark icon next to the generic pending
            // text.
            item.status.state == ShareItem.ShareStatus.State.PENDING_CONNECTION -> {
                holder.errorText.visibility = View.VISIBLE
                holder.errorText.setText(R.string.pending)
                holder.errorText.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(holder.errorText.context, R.drawable.ic_question_mark),
                    null,
                    null,
                    null
                )
            }

            item.isSaving -> {
                holder.errorText.visibility = View.VISIBLE
                holder.errorText.setText(R.string.saving_file)
                holder.errorText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }

            item.hasRetryableError() || item.isFileMissing || item.isUnsupportedExtension -> {
                holder.errorText.visibility = View.VISIBLE
                holder.errorText.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(holder.errorText.context, R.drawable.ic_failed),
                    null,
                    null,
                    null
                )
                // The failure text is the same for a retryable error, a missing file and an
                // unsupported extension.
                ViewTextUtils.setText(
                    holder.errorText,
                    holder.itemView.context.getString(R.string.share_feed_general_failed)
                )
            }

            else -> {
                holder.errorText.visibility = View.GONE
            }
        }
    }

    /**
     * Today's items show the localized "today" word followed by the time, for example "Today
     * 14:05". Older items show only the formatted date. The line is visible only while the item is
     * idle.
     */
    protected fun bindTimestamp(item: ShareItem, holder: BaseViewHolder) {
        val date: String
        if (DateUtils.isToday(item.timestamp)) {
            val time = TimeUtils.formatTime(holder.itemView.context, item.timestamp)
            date = holder.itemView.context.getString(R.string.today) + " " + time
        } else {
            date = TimeUtils.formatDate(item.timestamp)
        }
        holder.dateText.text = date
        holder.dateText.visibility = if (item.isIdle) View.VISIBLE else View.GONE
    }

    /**
     * Callbacks a renderer forwards row actions to. The file renderer calls open, cancel, delete,
     * share and drag start; onLongPress is part of the contract.
     */
    interface FeedItemListener {
        fun onOpen(context: Context, item: ShareItem)
        fun onCancel(item: ShareItem?)
        fun onDelete(item: ShareItem)
        fun onLongPress(context: Context, item: ShareItem, view: View)
        fun onShare(context: Context, item: ShareItem)
        fun onDragStart(item: ShareItem)
    }

    companion object {
        const val TAG = "FeedItemRender"
    }
}
