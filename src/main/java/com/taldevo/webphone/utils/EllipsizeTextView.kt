package com.taldevo.webphone.utils

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view that tells its listener, after each layout, whether its text was cut by the
 * ellipsis.
 */
class EllipsizeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var ellipsizeListener: ((Boolean) -> Unit)? = null

    fun setEllipsizeListener(listener: (Boolean) -> Unit) {
        ellipsizeListener = listener
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        ellipsizeListener?.invoke(isEllipsized())
    }

    private fun isEllipsized(): Boolean {
        val textLayout = layout ?: return false
        val lines = textLayout.lineCount
        if (lines == 0) return false
        return maxLines in 1 until lines || textLayout.getEllipsisCount(lines - 1) > 0
    }
}
