/*
 * Keeps the current draft list for a RecyclerView and inflates row_select_file rows. It delegates
 * all row binding to the DraftListCallbacks it was given. updateItems diffs the new list against
 * the held one with FeedDiffCallback, replaces the list with a copy, dispatches fine-grained
 * change events, and then reports a copy to an optional listener.
 */
package com.taldevo.webphone.app.feature.remote_connect.session.share_files.draft.draft_list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.hp.quickdrop.R
import com.taldevo.webphone.ResourceIds
import com.taldevo.webphone.renriTro.logic.FeedDiffCallback

class DraftListAdapter(
    context: Context,
    data: List<DraftItem>,
    private val fileRender: DraftListCallbacks
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: List<DraftItem> = data
    val inflater: LayoutInflater = LayoutInflater.from(context)

    interface DraftListListener {
        fun onItemsChanged(items: List<DraftItem>?)
    }

    var listener: DraftListListener? = null
    fun updateItems(newData: List<DraftItem>) {
        // The diff is calculated before items is replaced because it needs the old list.
        val diffCallback = FeedDiffCallback(newData, items)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        // Copying keeps later changes to the caller's list, such as the MutableList from
        // DraftFilesView, from altering rows without a notification.
        items = ArrayList(newData)
        // Dispatch runs after the swap so the rebinds it triggers read the new items.
        diffResult.dispatchUpdatesTo(this)
        listener?.let {
            // The listener gets its own copy and cannot change the adapter's list.
            it.onItemsChanged(ArrayList(items))
        }
    }

    /**
     * Caches the row's views; FeedFileRenderer casts holders to this type.
     */
    class DraftViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imgContent: ImageView = itemView.findViewById(ResourceIds.id.imgContent)
        val imgContentDocument: ImageView = itemView.findViewById(ResourceIds.id.imgContentDocument)
        val lytContent: View = itemView.findViewById<FrameLayout>(ResourceIds.id.lytContent)
        val lytSelected: View = itemView.findViewById<FrameLayout>(ResourceIds.id.lytSelected)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        fileRender.bind(items[position], position, holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            inflater.inflate(R.layout.row_select_file, parent, false)
        return DraftViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
