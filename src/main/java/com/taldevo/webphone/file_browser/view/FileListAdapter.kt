/*
 * Binds FileItem rows to a RecyclerView: each row shows name and info, gets its image from the
 * ThumbnailLoader and reports taps by position through onItemClickListener. submitFiles replaces
 * the list and lets DiffUtil update only the rows that differ.
 */
package com.taldevo.webphone.file_browser.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.hp.quickdrop.R
import com.taldevo.webphone.renriTro.logic.FeedDiffCallback
import model.FileItem

class FileListAdapter(
    context: Context,
    private val filePreviewRender: ThumbnailLoader,
    private val onItemClickListener: ((Int) -> Unit)
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: List<FileItem> = emptyList()

    val inflater: LayoutInflater = LayoutInflater.from(context)

    class FileViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val rowLayout: ViewGroup = v.findViewById(com.taldevo.webphone.R.id.lytRow)
        val thumbnail: ImageView = v.findViewById(com.taldevo.webphone.R.id.imgContent)
        val nameView: AppCompatTextView = v.findViewById(com.taldevo.webphone.R.id.txtFileName)
        val infoView: AppCompatTextView = v.findViewById(com.taldevo.webphone.R.id.txtFileInfo)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // onCreateViewHolder creates only FileViewHolder, so the cast holds.
        val view = holder as FileViewHolder
        view.nameView.text = items[position].name
        view.infoView.text = items[position].info
        filePreviewRender.loadThumbnail(items[position].path, view.thumbnail)
        view.rowLayout.setOnClickListener {
            // The position is read at tap time because the bound position goes stale once rows
            // move; a row being removed reports NO_POSITION and is ignored.
            val clickedPosition = holder.adapterPosition
            if (clickedPosition != RecyclerView.NO_POSITION) onItemClickListener(clickedPosition)
        }
    }

    fun submitFiles(newData: List<FileItem>) {
        // The diff is computed before items is replaced because it must see the old list;
        // calculateDiff runs synchronously on the calling thread.
        val diff = DiffUtil.calculateDiff(FeedDiffCallback(newData, items))
        // Copied so later changes to the caller's list cannot alter what the adapter shows without
        // a diff.
        items = ArrayList(newData)
        diff.dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.row_browser_file, parent, false)
        return FileViewHolder(view)
    }
}
