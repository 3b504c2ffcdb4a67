/*
 * Provides a feed item renderer whose bind does nothing, so the view holder stays unchanged for
 * every item and position it receives.
 */
package com.taldevo.webphone.app.remote_connect.session.share_files.send

import androidx.recyclerview.widget.RecyclerView
import com.taldevo.webphone.renriTro.view.FeedItemRenderer
import shareitems.ShareItemHolder

class FeedBindCallback : FeedItemRenderer() {
    override fun bind(
        feed: ShareItemHolder.SelectableShareItem,
        position: Int,
        holder: RecyclerView.ViewHolder
    ) {
    }
}
