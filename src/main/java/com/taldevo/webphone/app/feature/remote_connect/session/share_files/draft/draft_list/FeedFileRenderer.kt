/*
 * Fills one draft row. Images and videos get a loaded thumbnail in imgContent, while generic files
 * and audio get a MIME-type icon in imgContentDocument. Background, selection overlay and click
 * listener are set again on every bind, because rows are reused for different drafts. Taps on the
 * content area pass the bound draft to the optional listener, and nothing happens if the listener
 * is null.
 */
package com.taldevo.webphone.app.feature.remote_connect.session.share_files.draft.draft_list

import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.hp.quickdrop.R
import com.taldevo.webphone.renriTro.model.ShareItem
import com.taldevo.webphone.renriTro.utils.FileIconUtils
import thumbnail.ThumbnailLoader

class FeedFileRenderer(
    private val thumbnailLoader: ThumbnailLoader,
    private var listener: DraftListCallbacks.DraftItemListener? = null
) : DraftListCallbacks {
    companion object {
        private const val TAG = "FeedFileRender"
    }

    override fun bind(draft: DraftItem, position: Int, holder: RecyclerView.ViewHolder) {
        // Throws ClassCastException for any holder not created by DraftListAdapter.
        val draftHolder = holder as DraftListAdapter.DraftViewHolder
        val shareItem: ShareItem = draft.shareItem

        // For other item types neither image view is touched, so they keep whatever the previous
        // draft bound to this row left.
        when (shareItem.type) {
            ShareItem.ItemType.FILE_IMAGE, ShareItem.ItemType.FILE_VIDEO -> {
                showImageView(draftHolder)
                showThumbnail(shareItem, draftHolder)
            }
            ShareItem.ItemType.FILE_GENERIC, ShareItem.ItemType.FILE_AUDIO -> {
                showDocumentView(draftHolder)
                showIcon(shareItem, draftHolder)
            }
            else -> {
            }
        }
        applyBackground(shareItem, draftHolder)
        var selectionVisibility = View.GONE
        if (draft.selected) {
            selectionVisibility = View.VISIBLE
        }
        draftHolder.lytSelected.visibility = selectionVisibility
        // The listener is replaced on each bind so a tap reports the draft currently shown, not
        // one previously bound to the reused row.
        draftHolder.lytContent.setOnClickListener {
            listener?.onDraftSelected(draft)
        }
    }

    private fun applyBackground(shareItem: ShareItem, holder: DraftListAdapter.DraftViewHolder) {
        // Both are cleared first so a row reused from a document does not keep its shadow and tint
        // when it shows an image or video.
        holder.lytContent.background = null
        holder.lytContent.backgroundTintList = null
        if (shareItem.type == ShareItem.ItemType.FILE_VIDEO || shareItem.type == ShareItem.ItemType.FILE_IMAGE) {
            // no tint
        } else {
            holder.lytContent.setBackgroundResource(R.drawable.center_action_shadow)
            holder.lytContent.backgroundTintList = ContextCompat.getColorStateList(
                holder.lytContent.context,
                R.color.paris_notification_color
            )
        }
    }

    private fun showDocumentView(holder: DraftListAdapter.DraftViewHolder) {
        holder.imgContent.visibility = View.GONE
        holder.imgContentDocument.visibility = View.VISIBLE
    }

    private fun showImageView(holder: DraftListAdapter.DraftViewHolder) {
        // Clears the old bitmap so a reused row does not show the previous thumbnail while the new
        // one loads.
        holder.imgContent.setImageBitmap(null)
        holder.imgContent.visibility = View.VISIBLE
        holder.imgContentDocument.visibility = View.GONE
    }

    private fun showIcon(shareItem: ShareItem, holder: DraftListAdapter.DraftViewHolder) {
        holder.imgContentDocument
            .setImageResource(FileIconUtils.getIconResource(shareItem.extraData?.mimeType))
        holder.imgContentDocument.scaleType = ImageView.ScaleType.FIT_CENTER
    }

    private fun showThumbnail(shareItem: ShareItem, holder: DraftListAdapter.DraftViewHolder) {
        var itemUri: Uri? = null
        // TextUtils.isEmpty covers both null and empty content, and in either case itemUri stays
        // null.
        if (!TextUtils.isEmpty(shareItem.content)) {
            itemUri = Uri.parse(shareItem.content)
        }
        when {
            (shareItem.type == ShareItem.ItemType.FILE_VIDEO) || (shareItem.type == ShareItem.ItemType.FILE_IMAGE) -> {
                if (itemUri != null) {
                    holder.imgContent.scaleType = ImageView.ScaleType.CENTER_CROP
                    thumbnailLoader.load(itemUri, holder.imgContent, null)
                } else {
                    showIcon(shareItem, holder)
                }
            }
            else -> {
                showIcon(shareItem, holder)
            }
        }
    }
}
