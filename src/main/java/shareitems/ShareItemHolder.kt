/*
 * Wraps a share item with an id, either as a selectable item with selection and pin flags or as a
 * plain item. Two holders are equal when they have the same class and the same id.
 */
package shareitems

import com.taldevo.webphone.renriTro.model.ShareItem

sealed class ShareItemHolder protected constructor(val itemId: Int, val shareItem: ShareItem, isText: Boolean) {
    val isText: Boolean = isText

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShareItemHolder) return false
        if (javaClass != other.javaClass) return false

        val otherItem = other as ShareItemHolder?
        return itemId == otherItem!!.itemId
    }

    /**
     * Every holder of one subclass gets the same hash, which stays consistent with equals because
     * equal holders always share a class.
     */
    override fun hashCode(): Int {
        return javaClass.hashCode()
    }

    class SelectableShareItem(
        shareItem: ShareItem,
        var isSelected: Boolean,
        var isPinned: Boolean
    ) : ShareItemHolder(shareItem.localId, shareItem, shareItem.type == ShareItem.ItemType.TEXT)

    class PlainShareItem(itemId: Int, shareItem: ShareItem) :
        ShareItemHolder(itemId, shareItem, false)
}
