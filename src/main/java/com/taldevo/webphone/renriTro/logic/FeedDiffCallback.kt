/*
 * Supplies DiffUtil with two lists and uses equals both for item identity and for content. An item
 * that compares unequal is therefore reported as removed and inserted, never as changed.
 */
package com.taldevo.webphone.renriTro.logic

import androidx.recyclerview.widget.DiffUtil

/**
 * The constructor takes the new list first and the old list second.
 */
class FeedDiffCallback<T>(private var newList: List<T>, private var oldList: List<T>) : DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }
}
