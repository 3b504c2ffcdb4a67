/*
 * Shows a feed of share-item holders in a RecyclerView with three kinds of row. Plain holders are
 * title rows, selectable holders of TEXT type are text rows, and every other selectable holder is
 * a file row. The view type from getItemViewType chooses the layout and holder that
 * onCreateViewHolder builds. onBindViewHolder then sends the item at that position to the title
 * listener, the text renderer or the file renderer. updateItems diffs a new list against the
 * current one, swaps it in, sends the changes to the RecyclerView and tells an optional listener.
 */
package com.taldevo.webphone.renriTro.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.hp.quickdrop.R
import com.taldevo.webphone.renriTro.logic.FeedDiffCallback
import com.taldevo.webphone.renriTro.model.ShareItem
import com.taldevo.webphone.utils.EllipsizeTextView
import com.taldevo.webphone.utils.FileImageView
import shareitems.ShareItemHolder

class FeedAdapter(
    context: Context,
    data: List<ShareItemHolder>,
    private val fileRender: FeedItemRenderer,
    private val textRender: FeedItemRenderer,
    private val titleRender: FeedItemListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every position the RecyclerView asks about indexes this list. After construction, only
     * updateItems replaces it.
     */
    private var data: List<ShareItemHolder>
    var listener: ItemsChangedListener? = null
    val inflater: LayoutInflater = LayoutInflater.from(context)

    init {
        // The first list is kept as given, while updateItems always keeps its own copy.
        this.data = data
    }

    /**
     * Uses the same split as getItemViewType: true for title and text rows, false for file rows.
     */
    fun isTitleOrText(position: Int): Boolean {
        return when (val item = data[position]) {
            is ShareItemHolder.PlainShareItem -> true
            is ShareItemHolder.SelectableShareItem -> item.shareItem.type == ShareItem.ItemType.TEXT
        }
    }

    fun updateItems(newData: List<ShareItemHolder>) {
        // The diff is worked out before data is replaced, because dispatchUpdatesTo has to
        // describe the change from the list the RecyclerView is showing now.
        val diffResult = DiffUtil.calculateDiff(FeedDiffCallback(newData, this.data))
        // Copying means later changes to the caller's list can't change rows without the adapter
        // being told.
        this.data = ArrayList(newData)
        diffResult.dispatchUpdatesTo(this)
        // The listener runs after the updates are sent and gets its own copy of the new items.
        this.listener?.onItemsChanged(ArrayList(data))
    }

    override fun getItemCount() = data.size

    override fun getItemViewType(position: Int): Int {
        return when (val item = data[position]) {
            is ShareItemHolder.PlainShareItem -> TYPE_TITLE
            is ShareItemHolder.SelectableShareItem -> {
                when (item.shareItem.type) {
                    ShareItem.ItemType.TEXT -> TYPE_TEXT
                    else -> TYPE_FILE
                }
            }
        }
    }

    /**
     * Text and file renderers get the whole holder, but the title listener gets only the inner
     * share item.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = data[position]) {
            is ShareItemHolder.PlainShareItem -> titleRender.onBindItem(item.shareItem, position, holder)
            is ShareItemHolder.SelectableShareItem -> {
                when (item.shareItem.type) {
                    ShareItem.ItemType.TEXT -> textRender.bind(item, position, holder)
                    else -> fileRender.bind(item, position, holder)
                }
            }
        }
    }

    /**
     * The type values must be the ones getItemViewType returns; any other value throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        when (type) {
            TYPE_TITLE -> {
                val view = inflater.inflate(R.layout.row_share_feed_title, parent, false)
                return TitleViewHolder(view)
            }
            TYPE_FILE -> {
                val view = inflater.inflate(R.layout.row_share_feed_file, parent, false)
                return FileViewHolder(view)
            }

            TYPE_TEXT -> {
                val view = inflater.inflate(R.layout.row_share_feed_text, parent, false)
                return TextViewHolder(view)
            }
            else -> throw IllegalStateException()
        }
    }

    companion object {
        /**
         * The values only need to be distinct; they connect getItemViewType to onCreateViewHolder.
         */
        private const val TYPE_TITLE = 1
        private const val TYPE_FILE = 2
        private const val TYPE_TEXT = 3
    }

    interface ItemsChangedListener {
        fun onItemsChanged(items: List<ShareItemHolder>?)
    }

    /**
     * Holds the views that text rows and file rows share, so both of their layouts must contain
     * errorText and date. The lookups run once when the holder is made, so binding doesn't search
     * the view tree.
     */
    open class BaseViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val errorText: TextView = itemView.findViewById(R.id.errorText)
        val dateText: TextView = itemView.findViewById(R.id.date)
    }
    class TextViewHolder(v: View) : BaseViewHolder(v) {
        val contentText: EllipsizeTextView = itemView.findViewById(R.id.txtContent)
        val contentLayout: View = itemView.findViewById(R.id.lytContent)
        val menuButton: ImageView = itemView.findViewById(R.id.itemMenu)
        val readMoreText: TextView = itemView.findViewById(R.id.readMore)
    }

    /**
     * All of these ids must be present in the file row layout, or construction fails when the
     * holder is created.
     */
    class FileViewHolder(v: View) : BaseViewHolder(v) {
        val contentImage: ImageView = itemView.findViewById(R.id.imgContent)
        val documentImage: FileImageView = itemView.findViewById(R.id.imgContentDocument)
        val playVideoImage: ImageView = itemView.findViewById(R.id.imgPlayVideo)
        val playVideoOverlay: ImageView = itemView.findViewById(R.id.imgPlayVideoOverlay)
        val progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)
        val contentLayout: View = itemView.findViewById(R.id.lytContent)
        val contentBackground: View = itemView.findViewById(R.id.lytContentBackground)
        val contentOverlay: ImageView = itemView.findViewById(R.id.imgContentOverlay)
        val loadingProgress: ProgressBar = itemView.findViewById(R.id.loadingProgress)
        val metricsContainer: View = itemView.findViewById(R.id.metrics_container)
        val metricsText: TextView = itemView.findViewById(R.id.metrics_text)
        val centerActionContainer: View = itemView.findViewById(R.id.centerActionBtnContainer)
        val centerActionButton: ImageView = itemView.findViewById(R.id.centerActionBtn)
        val selectedBackground: ImageView = itemView.findViewById(R.id.imgBackgroundSelected)
        val selectImage: ImageView = itemView.findViewById(R.id.imgSelect)
    }

    /**
     * Title rows don't extend BaseViewHolder, so their layout doesn't need the error or date
     * views.
     */
    class TitleViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val sourceImage: ImageView = itemView.findViewById(R.id.imgSource)
        val sendFromText: TextView = itemView.findViewById(R.id.txtSendFrom)
        val sendToText: TextView = itemView.findViewById(R.id.txtSendTo)
        val sendToIcon: ImageView = itemView.findViewById(R.id.txtSendToIcon)
    }
}
