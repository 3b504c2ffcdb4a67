/*
 * Compound view showing a file-type icon together with an extension label. The constructor
 * inflates the child layout into this frame and shrinks the icon. setDocumentExtension fills both
 * children, and onLayout moves the label down to half the view's height on every layout pass.
 * Child lookups go through findCachedViewById, so each found id is searched once and then reused.
 */
package com.taldevo.webphone.utils

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.hp.quickdrop.R

class FileImageView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    constructor(context: Context) : this(context, null)

    private var viewCache: MutableMap<Int, View> = mutableMapOf()

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Misses are not stored, so an absent id is searched again on each call.
     */
    fun findCachedViewById(viewId: Int): View? =
        viewCache.get(viewId) ?: findViewById<View>(viewId)?.also {
            viewCache[viewId] = it
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.file_image_view, this)
        (findCachedViewById(com.taldevo.webphone.R.id.fileIcon) as ImageViewSquare).setScaleX(0.52f)
        (findCachedViewById(com.taldevo.webphone.R.id.fileIcon) as ImageViewSquare).setScaleY(0.52f)
    }

    fun setDocumentExtension(extension: String, @DrawableRes imageRes: Int) {
        (findCachedViewById(com.taldevo.webphone.R.id.fileIcon) as ImageViewSquare).setImageResource(imageRes)
        (findCachedViewById(com.taldevo.webphone.R.id.document_extension_text) as TextView).text = extension
    }

    /**
     * The margin is set before super.onLayout so that this same pass positions the label with it;
     * for a height of 200 px, the label's top margin becomes 100 px.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val extensionText = findCachedViewById(com.taldevo.webphone.R.id.document_extension_text) as TextView
        (extensionText.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = this@FileImageView.height / 2
            extensionText.layoutParams = this
        }
        super.onLayout(changed, l, t, r, b)
    }
}
