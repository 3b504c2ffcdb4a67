/*
 * Serves as the titleRender for SendFilesView's adapter. Its onBindItem is empty, so binding
 * leaves the holder unchanged.
 */
package com.taldevo.webphone.app.remote_connect.session.share_files.send

import androidx.recyclerview.widget.RecyclerView
import com.taldevo.webphone.renriTro.model.ShareItem
import com.taldevo.webphone.renriTro.view.FeedItemListener

class ShareItemBindCallback : FeedItemListener {
    override fun onBindItem(source: ShareItem, position: Int, holder: RecyclerView.ViewHolder) {
    }
}
