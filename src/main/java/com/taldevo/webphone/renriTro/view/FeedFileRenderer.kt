/*
 * Binds one file-type share item into a FileViewHolder for the feed list. `bind` first resets the
 * row to a thumbnail or icon layout according to the item type. It then runs a fixed series of
 * bind steps: status icon, progress, shadow, saving indicator, pending text, timestamp, metrics
 * and selection. Last, it wires the click handlers and, depending on whether the row is pinned,
 * either drag-and-drop or long-press sharing. The reset has to come before the bind steps, because
 * holders are recycled and each step only sets what its own case needs. A main-thread handler is
 * shared across rows and uses each holder as its message token.
 */
package com.taldevo.webphone.renriTro.view

import android.content.ClipData
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.DragStartHelper
import androidx.recyclerview.widget.RecyclerView
import com.hp.quickdrop.R
import com.taldevo.log.Logger
import com.taldevo.utils.FileUtils
import com.taldevo.webphone.renriTro.model.ShareItem
import com.taldevo.webphone.renriTro.utils.FileIconUtils
import com.taldevo.webphone.renriTro.view.FeedAdapter.FileViewHolder
import shareitems.ShareItemHolder.SelectableShareItem
import thumbnails.ThumbnailLoader

class FeedFileRenderer(
    private val thumbnailLoader: ThumbnailLoader,
    private var listener: FeedItemRenderer.FeedItemListener? = null
) : FeedItemRenderer() {

    /**
     * Runs the metrics update on the main looper; messages are posted with the holder as token so
     * a later bind of the same holder can cancel them.
     */
    private val handler = Handler(Looper.getMainLooper())

    companion object {
        private const val TAG = "FeedFileRender"
        private const val CLIP_LABEL = "file"
        // Factors applied to both axes by scaleView: 1 restores full size, 0.9 shrinks selected
        // content, and the caution and blocked factors shrink the center icon.
        private const val UNSELECTED_SCALE = 1F
        private const val SELECTED_SCALE = 0.9F
        private const val CAUTION_SCALE = 0.3F
        const val BLOCKED_SCALE = 0.52F
    }

    /**
     * Unsupported extensions are skipped, so the row keeps the layout chosen in bind. Images and
     * videos with non-empty content get a rounded thumbnail. Images and videos without content
     * fall back to an icon, and all other types get only an icon.
     */
    private fun bindImage(item: ShareItem, holder: FileViewHolder) {
        if (item.isUnsupportedExtension) {
            return
        }

        var contentUri: Uri? = null
        // A null or empty content string leaves contentUri null, which sends images and videos to
        // the placeholder branch.
        if (!TextUtils.isEmpty(item.content)) {
            contentUri = Uri.parse(item.content)
        }

        if (item.type == ShareItem.ItemType.FILE_VIDEO ||
            item.type == ShareItem.ItemType.FILE_IMAGE
        ) {
            if (contentUri != null) {
                holder.contentImage.scaleType = ImageView.ScaleType.CENTER_CROP
                val options =
                    ThumbnailLoader.ThumbnailOptions()
                // The radius dimension is returned in pixels as a float and truncated to an int
                // for the loader.
                options.radius =
                    holder.itemView.context.resources.getDimension(R.dimen.feed_item_round_radius)
                        .toInt()
                thumbnailLoader.loadThumbnail(
                    contentUri,
                    holder.contentImage,
                    options
                )
                // showThumbnailView hid the play indicator beforehand, so only idle videos end up
                // with it shown.
                if (item.type == ShareItem.ItemType.FILE_VIDEO &&
                    item.status.state == ShareItem.ShareStatus.State.IDLE
                ) {
                    holder.playVideoImage.visibility = View.VISIBLE
                    holder.playVideoOverlay.visibility = View.VISIBLE
                }
            } else {
                // The placeholder first clears the document view to ("", 0); bindFileIcon then
                // overwrites it with the real icon.
                showIconPlaceholder(holder)
                bindFileIcon(item, holder)
            }
        } else {
            bindFileIcon(item, holder)
        }
    }

    /**
     * Image, video and audio items get an icon chosen by MIME type and no extension label. Every
     * other type gets the generic icon labelled with the file name's extension, or with "" when
     * getFileExtension returns null.
     */
    private fun bindFileIcon(item: ShareItem, holder: FileViewHolder) {
        if (item.isUnsupportedExtension) {
            return
        }
        val iconResId: Int
        var extension = ""
        when (item.type) {
            ShareItem.ItemType.FILE_IMAGE, ShareItem.ItemType.FILE_VIDEO, ShareItem.ItemType.FILE_AUDIO -> {
                iconResId = FileIconUtils.getIconForMimeType(item.extraData?.mimeType)
            }
            else -> {
                iconResId = R.drawable.ic_file_generic
                val ext = FileUtils.getFileExtension(item.extraData?.fileName)
                if (ext != null) {
                    extension = ext
                }
            }
        }

        holder.documentImage.setDocumentExtension(extension, iconResId)
    }

    /**
     * Branches are checked in order, so the caution icon wins. For example, a transferring item
     * with a retryable error shows the caution icon, not the cancel button.
     */
    private fun bindStatusIcon(item: ShareItem, holder: FileViewHolder) {
        if (item.hasRetryableError() || item.isFileMissing) {
            holder.centerActionContainer.visibility = View.VISIBLE
            holder.centerActionButton.setImageResource(R.drawable.ic_caution)
            scaleView(holder.centerActionButton, CAUTION_SCALE)
        } else if (item.isUnsupportedExtension) {
            holder.centerActionContainer.visibility = View.VISIBLE
            holder.centerActionButton.setImageResource(R.drawable.ic_file_block)
            scaleView(holder.centerActionButton, BLOCKED_SCALE)
        } else if (item.isTransferring || item.isPending) {
            setCancelButtonVisible(holder, true)
            // Resets the scale, because a recycled holder may still carry the caution or blocked
            // scale.
            scaleView(holder.centerActionButton, UNSELECTED_SCALE)
        } else {
            holder.centerActionContainer.visibility = View.GONE
        }
    }

    /**
     * Clears the background, overlay and tint first, so a recycled row that had the shadow loses
     * it when the new item is a thumbnail or blocked.
     */
    private fun bindShadow(item: ShareItem, holder: FileViewHolder) {
        // Change the background depending on the type
        holder.contentBackground.background = null
        holder.contentOverlay.visibility = View.GONE
        holder.contentBackground.backgroundTintList = null

        // Video and image items contain thumbnails, only file icons get the shadow background
        if (item.type != ShareItem.ItemType.FILE_VIDEO &&
            item.type != ShareItem.ItemType.FILE_IMAGE && !item.isUnsupportedExtension
        ) {
            holder.contentBackground
                .setBackgroundResource(R.drawable.center_action_shadow)
            holder.contentBackground.backgroundTintList =
                ContextCompat.getColorStateList(
                    holder.contentLayout.context,
                    R.color.paris_notification_color
                )
        }
    }

    private fun bindSavingIndicator(item: ShareItem, holder: FileViewHolder) {
        // Check if item is in saving state
        if (item.isSaving) {
            holder.loadingProgress.visibility = View.VISIBLE
        } else {
            holder.loadingProgress.visibility = View.GONE
        }
    }

    private fun bindProgress(item: ShareItem, holder: FileViewHolder) {
        if (item.isTransferring) {
            holder.progressBar.visibility = View.VISIBLE
            // The two-argument setProgress exists from API 24 on. Animation is requested only when
            // the new value is higher: 40 to 60 animates, while 60 to 0 jumps.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Animate updates only if it is a forward progress
                holder.progressBar.setProgress(
                    item.status.progress,
                    item.status.progress > holder.progressBar.progress
                )
            } else {
                holder.progressBar.progress = item.status.progress
            }
        } else {
            // INVISIBLE keeps the bar's layout space, so the row does not change height when a
            // transfer ends.
            holder.progressBar.visibility = View.INVISIBLE
        }
    }

    /**
     * The selection circle appears only on pinned rows. Selection shrinks the thumbnail,
     * background and document views together to 0.9 and swaps the circle image. Deselection
     * restores all three to 1, undoing an earlier selected bind.
     */
    private fun bindSelection(feed: SelectableShareItem, holder: FileViewHolder) {
        val pinned = feed.isPinned
        holder.selectImage.visibility = if (pinned) View.VISIBLE else View.GONE
        holder.selectedBackground.visibility = if (feed.isSelected) View.VISIBLE else View.GONE
        if (feed.isSelected) {
            scaleView(holder.contentImage, SELECTED_SCALE)
            scaleView(holder.contentBackground, SELECTED_SCALE)
            scaleView(holder.documentImage, SELECTED_SCALE)
            holder.selectImage.setImageResource(R.drawable.ic_circle_selected)
        } else {
            scaleView(holder.contentImage, UNSELECTED_SCALE)
            scaleView(holder.contentBackground, UNSELECTED_SCALE)
            scaleView(holder.documentImage, UNSELECTED_SCALE)
            holder.selectImage.setImageResource(R.drawable.ic_circle_unselected)
        }
    }

    private fun bindTransferMetrics(item: ShareItem, holder: FileViewHolder) {
        // Drops any metrics update still queued for this holder from its previous item, so old
        // metrics are not written into a recycled row.
        handler.removeCallbacksAndMessages(holder)
        val metrics = item.metrics
        if (metrics == null) {
            holder.metricsContainer.visibility = View.GONE
            // With no metrics the container is hidden right away and nothing is posted.
            Logger.log(TAG, "displayTransferMetrics canceled for item: " + item.localId)
            return
        }

        // Posting at the current uptime runs the update on a later main-loop pass, not inline.
        // Under the holder token, the update can still be removed by the next bind before it runs.
        handler.postAtTime(Runnable {
            holder.metricsContainer.visibility = View.VISIBLE
            holder.metricsText.text = ShareMetricsFormatter().describe(item.metrics, item.status.state)
        }, holder, SystemClock.uptimeMillis())
    }

    private fun setCancelButtonVisible(holder: FileViewHolder, visible: Boolean) {
        if (visible) {
            holder.centerActionContainer.visibility = View.VISIBLE
            holder.centerActionButton.setImageResource(R.drawable.feed_cancel)
            // Sets the accessibility description along with the image, because the same button
            // also shows the caution and blocked icons.
            holder.centerActionButton
                .contentDescription = holder.itemView.context.getString(R.string.share_feed_cancel)
        } else {
            holder.centerActionContainer.visibility = View.GONE
        }
    }

    /**
     * Shows the document view in place of the thumbnail, hides the video indicator, and blanks the
     * extension and icon (resource 0) until bindFileIcon fills them.
     */
    private fun showIconPlaceholder(holder: FileViewHolder) {
        holder.contentImage.visibility = View.GONE
        holder.documentImage.visibility = View.VISIBLE
        holder.playVideoImage.visibility = View.GONE
        holder.playVideoOverlay.visibility = View.GONE
        holder.documentImage.setDocumentExtension("", 0)
    }

    /**
     * Clearing the bitmap keeps a recycled row from showing the previous item's thumbnail while
     * the new one loads.
     */
    private fun showThumbnailView(holder: FileViewHolder) {
        holder.contentImage.setImageBitmap(null)
        holder.contentImage.visibility = View.VISIBLE
        holder.documentImage.visibility = View.GONE
        holder.playVideoImage.visibility = View.GONE
        holder.playVideoOverlay.visibility = View.GONE
    }

    private fun scaleView(view: View, scale: Float) {
        view.scaleX = scale
        view.scaleY = scale
    }

    private fun enableDrag(item: ShareItem, view: View) {
        // clear any previous listener
        view.setOnLongClickListener(null)
        // On drag start, builds a clip holding the content URI and the item's MIME type, notifies
        // the listener, and starts the drag from the content panel with the custom shadow.
        DragStartHelper(
            view,
            DragStartHelper.OnDragStartListener { contentPanel, _ ->
                val clipItem = ClipData.Item(Uri.parse(item.content))
                val clip = ClipData(CLIP_LABEL, arrayOf(item.extraData?.mimeType), clipItem)
                val dragShadow = ShareDragShadowBuilder(contentPanel)
                listener?.onDragStart(item)
                contentPanel.startDragAndDrop(
                    clip,
                    dragShadow,
                    CLIP_LABEL,
                    View.DRAG_FLAG_GLOBAL or View.DRAG_FLAG_GLOBAL_URI_READ
                )
            }
        ).attach()
    }

    private fun enableLongClick(item: ShareItem, view: View) {
        // Returning true consumes the long press, so no further long-click handling runs for it.
        view.setOnLongClickListener {
            listener?.onShare(it.context, item)
            true
        }
    }

    override fun bind(
        feed: SelectableShareItem,
        position: Int,
        holder: RecyclerView.ViewHolder
    ) {
        holder as FileViewHolder
        val item = feed.shareItem
        // Item types other than these four fall into the empty branch and get no layout reset.
        when (item.type) {
            ShareItem.ItemType.FILE_IMAGE, ShareItem.ItemType.FILE_VIDEO -> {
                showThumbnailView(holder)
                bindImage(item, holder)
            }

            ShareItem.ItemType.FILE_GENERIC, ShareItem.ItemType.FILE_AUDIO -> {
                showIconPlaceholder(holder)
                bindFileIcon(item, holder)
            }

            else -> {}
        }

        // These steps run after the layout reset and each sets its own views for every state, so a
        // recycled holder never keeps another item's values.
        bindStatusIcon(item, holder)
        bindProgress(item, holder)
        bindShadow(item, holder)
        bindSavingIndicator(item, holder)
        bindPendingStatus(item, holder)
        bindTimestamp(item, holder)
        bindTransferMetrics(item, holder)
        bindSelection(feed, holder)

        // Runs after bindImage, which may have shown the play indicator for an idle video.
        if (item.hasRetryableError()) {
            // Keep the content image, only hide the video play indicator
            holder.playVideoImage.visibility = View.GONE
            holder.playVideoOverlay.visibility = View.GONE
        }

        holder.contentLayout.setOnClickListener {
            listener?.onOpen(it.context, item)
        }

        // Whichever icon bindStatusIcon chose, a tap on the center action reports onCancel.
        holder.centerActionContainer.setOnClickListener {
            listener?.onCancel(item)
        }
        holder.errorText.setOnClickListener {
            listener?.onDelete(item)
        }
        // Pinned rows are dragged on long press; unpinned rows share on long press instead.
        if (feed.isPinned) {
            enableDrag(item, holder.contentLayout)
        } else {
            enableLongClick(item, holder.contentLayout)
        }
    }
}
