/*
 * Binds one feed entry wrapper to a list row. Image and video items get a rounded thumbnail loaded
 * from the item's content URI, and other items get an icon picked from their MIME type. A loading
 * overlay follows the wrapper's isLoading flag. The click listener is set once in init and reads
 * whichever wrapper the latest bind stored in item, so bind must run before a click can reach
 * ItemInteraction.
 */
package com.taldevo.webphone.renriTro.view

import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import thumbnail.ThumbnailLoader
import com.hp.quickdrop.R
import com.taldevo.webphone.ResourceIds
import com.taldevo.webphone.renriTro.model.ShareItem
import com.taldevo.webphone.renriTro.utils.FileIconUtils

class FeedItemViewHolder constructor(
    view: View,
    private val itemInteraction: ItemInteraction,
    private val thumbnailLoader: ThumbnailLoader
) :
    RecyclerView.ViewHolder(view) {

    /**
     * Set by bind and read by the click listener; it stays null until the first bind, and clicks
     * are dropped while it is null.
     */
    var item: ShareItemWrapper? = null

    init {
        itemView.findViewById<ImageView>(ResourceIds.id.item_button).setOnClickListener {
            // NO_POSITION means the holder is not tied to an adapter row at the moment, so the
            // click is ignored.
            if (adapterPosition != RecyclerView.NO_POSITION) {
                // Copied to a local so the mutable property can be null-checked and then used as
                // non-null.
                val itemCopy = item
                if (itemCopy != null) {
                    itemInteraction.onItemClick(
                        itemCopy.shareItem,
                        adapterPosition
                    )
                }
            }
        }
    }

    fun bind(item: ShareItemWrapper) {
        this.item = item
        val shareItem = item.shareItem
        if (shareItem.type == ShareItem.ItemType.FILE_IMAGE || shareItem.type == ShareItem.ItemType.FILE_VIDEO) {
            val parse = Uri.parse(shareItem.content)
            val options = thumbnails.ThumbnailLoader.ThumbnailOptions()
            // The corner radius comes from a dimension resource and is truncated to whole pixels.
            options.radius = itemView.context.resources.getDimension(R.dimen.feed_item_round_radius).toInt()
            thumbnailLoader.load(parse, itemView.findViewById(ResourceIds.id.item_thumbnail), options)
        } else {
            itemView.findViewById<ImageView>(ResourceIds.id.item_thumbnail).setImageResource(
                FileIconUtils.getIconResource(
                    shareItem.extraData?.mimeType
                )
            )
        }

        if (item.isLoading) {
            itemView.findViewById<FrameLayout>(ResourceIds.id.item_loading).visibility = View.VISIBLE
        } else {
            itemView.findViewById<FrameLayout>(ResourceIds.id.item_loading).visibility = View.GONE
        }
    }

    interface ItemInteraction {
        fun onItemClick(item: ShareItem, position: Int)
    }
}
