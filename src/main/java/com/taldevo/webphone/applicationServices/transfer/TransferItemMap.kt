/*
 * Links each transfer id to the share item id it serves. Binding the same transfer id again
 * replaces the earlier item id, unbindUpload removes by key, and getItemId returns 0 for an id
 * that is not bound.
 */
package com.taldevo.webphone.applicationServices.transfer

class TransferItemMap : TransferItemMapper {
    private val transferIdToItemMap = HashMap<Int, Int>()

    // Removes the first entry whose mapped item id equals the given id.
    override fun unbindDownload(transferId: Int) {
        transferIdToItemMap.entries.firstOrNull { it.value == transferId }?.also {
            transferIdToItemMap.remove(it.key)
        }
    }

    override fun bindTransferId(transferId: Int, itemId: Int) {
        transferIdToItemMap[transferId] = itemId
    }

    override fun unbindUpload(transferId: Int) {
        transferIdToItemMap.remove(transferId)
    }

    override fun getItemId(transferId: Int): Int {
        return transferIdToItemMap.getOrDefault(transferId, 0)
    }
}
