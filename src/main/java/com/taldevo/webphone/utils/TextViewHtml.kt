/*
 * Text view whose content is set as HTML through TextViewUtils.setHtmlText, either from a string
 * resource named in a styled attribute at inflation or from later calls.
 */
package com.taldevo.webphone.utils

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import com.taldevo.webphone.R

class TextViewHtml @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    init {
        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.TextViewHtml,
            0, 0
        )
        // -1 marks an absent attribute, so no text is set when the layout names no resource.
        val resId = a.getResourceId(0, -1)
        a.recycle()
        if (resId != -1) {
            setTextFromResource(resId)
        }
    }

    fun setTextFromResource(@StringRes resId: Int, formatArg: Any? = null) {
        if (formatArg != null) {
            TextViewUtils.setHtmlText(this, context.getString(resId, formatArg))
        } else {
            TextViewUtils.setHtmlText(this, context.getString(resId))
        }
    }

    fun setTextHtml(strRes: String) {
        TextViewUtils.setHtmlText(this, strRes)
    }
}
