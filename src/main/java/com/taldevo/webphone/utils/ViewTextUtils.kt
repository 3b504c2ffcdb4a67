package com.taldevo.webphone.utils

import android.view.View
import android.widget.TextView

object ViewTextUtils {

    @JvmStatic
    fun setText(textView: TextView, text: CharSequence?) {
        textView.text = text
    }

    /**
     * Empty or null text hides the view; any other text is set and shown.
     */
    @JvmStatic
    fun setTextOrHide(textView: TextView, text: CharSequence?) {
        textView.text = text
        textView.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
