/*
 * Hands share items one at a time to the transport config's feed callbacks and reports a single
 * result for the whole batch.
 */
package com.taldevo.webphone.renriTro.logic

import com.taldevo.webphone.services.transfer.TransferKind
import com.taldevo.webphone.renriTro.model.ShareItem
import com.taldevo.webphone.renriTro.utils.FileIconUtils

class TransportSendItems(private val transport: RenriTroConfig, private val transferType: TransferKind = TransferKind.Default) : ShareItemsLoader {

    private fun sendShareItem(item: ShareItem, kind: TransferKind): Boolean {
        // Empty content counts as a failure for any item type.
        if (item.content.isEmpty()) {
            return false
        }
        val waitingPositionId = item.localId
        // TEXT items go to showError with their content and do not need a valid id.
        if (item.type == ShareItem.ItemType.TEXT) {
            transport.getFeedCallbacks().showError(waitingPositionId.toString(), item.content)
            return true
        }

        // -1 marks an item without a valid id
        if (waitingPositionId != -1) {
            transport.getFeedCallbacks().addItem(waitingPositionId.toString(), FileIconUtils.getIconType(item.type), kind)
            return true
        }
        return false
    }

    override fun loadItems(shareItems: List<ShareItem>, sendItemCallback: ShareItemsLoader.ItemsLoadedListener) {
        var res = true
        // The loop stops at the first failure, so later items are not sent, but the callback still
        // receives the whole list. An empty list reports true.
        for (item in shareItems) {
            if (!sendShareItem(item, transferType)) {
                res = false
                break
            }
        }
        sendItemCallback.onItemsLoaded(shareItems, res)
    }
}
