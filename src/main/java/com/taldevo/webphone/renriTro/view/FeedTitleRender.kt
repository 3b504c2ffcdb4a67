/*
 * Fills the title part of a feed row with the direction of a share: a source icon, a sender name
 * and a send-to line naming the receiver. For PC-sourced items the remote id is the sender and
 * this device is the receiver, and for phone-sourced items the roles are swapped. Names come from
 * NameProvider.name and ShareItem.remotePcId.
 */
package com.taldevo.webphone.renriTro.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.hp.quickdrop.R
import com.taldevo.webphone.session.NameProvider
import com.taldevo.webphone.renriTro.model.ShareItem

class FeedTitleRender constructor(
    private val deviceNameProvider: NameProvider
) : FeedItemListener {

    companion object {
        private const val TAG = "FeedTitleRender"
    }

    override fun onBindItem(
        shareItem: ShareItem,
        i: Int,
        holder: RecyclerView.ViewHolder
    ) {
        val titleHolder = holder as FeedAdapter.TitleViewHolder
        titleHolder.sourceImage.visibility = View.VISIBLE
        titleHolder.sendFromText.visibility = View.VISIBLE

        if (shareItem.source == ShareItem.Source.PC) {
            titleHolder.sourceImage.setImageResource(R.drawable.ic_desk)
            // A missing remote id is shown as empty text rather than as null.
            titleHolder.sendFromText.text = shareItem.remotePcId ?: ""
            bindDeviceName(deviceNameProvider.name, titleHolder)
        } else if (shareItem.source == ShareItem.Source.PHONE) {
            titleHolder.sendToIcon.visibility = View.VISIBLE
            titleHolder.sendToText.visibility = View.VISIBLE
            titleHolder.sourceImage.setImageResource(R.drawable.ic_phone)
            titleHolder.sendFromText.text = deviceNameProvider.name
            bindDeviceName(shareItem.remotePcId, titleHolder)
        }
    }

    /**
     * This decides the final visibility of the send-to icon and text: a null or empty name hides
     * both, so a phone item with no remotePcId shows no receiver.
     */
    private fun bindDeviceName(name: String?, holder: FeedAdapter.TitleViewHolder) {
        if (name.isNullOrEmpty()) {
            holder.sendToIcon.visibility = View.GONE
            holder.sendToText.visibility = View.GONE
            return
        }
        holder.sendToIcon.visibility = View.VISIBLE
        holder.sendToText.visibility = View.VISIBLE
        holder.sendToText.text = name
    }
}
