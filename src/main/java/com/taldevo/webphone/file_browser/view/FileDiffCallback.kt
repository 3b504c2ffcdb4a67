/*
 * Compares two FileItem lists for DiffUtil, treating items as the same, and as unchanged, whenever
 * their paths are equal. The constructor takes the new list first and the old list second.
 */
package com.taldevo.webphone.file_browser.view

import androidx.recyclerview.widget.DiffUtil
import model.FileItem

class FileDiffCallback(
    private val newList: List<FileItem>,
    private val oldList: List<FileItem>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].path == newList[newItemPosition].path
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].path == newList[newItemPosition].path
    }
}
