/*
 * Pairs a ShareItem with a selection flag, and treats two drafts as equal when their content
 * strings are equal.
 */
package com.taldevo.webphone.app.feature.remote_connect.session.share_files.draft.draft_list

import com.taldevo.webphone.renriTro.model.ShareItem

class DraftItem(
    var shareItem: ShareItem,
    var selected: Boolean,
) {
    // Two drafts are equal when their share items point to the same content.
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is DraftItem) {
            return false
        }
        if (DraftItem::class.java != other.javaClass) {
            return false
        }
        // selected is ignored, so a draft whose selection changed still equals its earlier copy.
        return shareItem.content == other.shareItem.content
    }

    override fun hashCode(): Int {
        // Every instance returns the same hash, which keeps hashCode consistent with the
        // content-based equals.
        return DraftItem::class.java.hashCode()
    }
}
