package com.taldevo.webphone.boarding.utils

import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.widget.TextView

/**
 * Wraps the current text in a spannable with one underline span over its full length, then sets it
 * back.
 */
fun TextView.underline() {
    val content = SpannableString(this.text)
    content.setSpan(UnderlineSpan(), 0, this.text.length, 0)
    this.text = content
}
