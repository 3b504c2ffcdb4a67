/*
 * Finds time expressions in a string with TimeParser's pattern and marks each match in a
 * SpannableString with a styled clickable span that hands the matched text to a callback.
 * handleLinkSpan is the interface entry point and forwards to addTimeSpans, which walks the
 * matches. createSpan builds each span with its link and underline colors taken from resources.
 */
package com.taldevo.webphone.renriTro.view.detector

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.hp.quickdrop.R
import com.taldevo.webphone.renriTro.utils.TimeParser
import com.taldevo.webphone.utils.StyledClickableSpan

class TimeSpanDetector : LinkSpanDetector {

    private fun addTimeSpans(
        context: Context,
        string: SpannableString,
        s: String,
        callback: (String) -> Unit
    ): Boolean {
        // Becomes true once at least one span is set, so the caller learns whether any time was
        // linked.
        var isMatch = false
        val matcher = TimeParser.timePattern.matcher(s)
        while (matcher.find()) {
            val time = matcher.group()
            val span = createSpan(time, context, callback)
            if (span != null) {
                val startPos = matcher.start()
                // A 5-character match at index 10 gives end 15, so the span covers exactly the
                // matched characters. The indices come from s but are applied to string, so both
                // must hold the same text.
                val endPos = startPos + time.length
                if (startPos >= 0 && startPos <= s.length && endPos <= s.length) {
                    // EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at its
                    // edges.
                    string.setSpan(span, startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    isMatch = true
                }
            }
        }
        return isMatch
    }

    private fun createSpan(
        s: String,
        context: Context,
        callback: (String) -> Unit
    ): ClickableSpan {
        val linkColor = ContextCompat.getColor(context, R.color.link_color)
        val underlineColor = ContextCompat.getColor(context, R.color.button_background_color)
        return TimeClickableSpan(
            callback,
            s,
            linkColor,
            underlineColor
        )
    }

    override fun handleLinkSpan(
        context: Context,
        source: SpannableString,
        content: String,
        result: (String) -> Unit
    ): Boolean {
        return addTimeSpans(
            context,
            source,
            content,
            result
        )
    }

    class TimeClickableSpan(
        private val callback: (String) -> Unit,
        private val time: String,
        normalTextColor: Int,
        underlineColor: Int
    ) :
        StyledClickableSpan(normalTextColor, underlineColor) {
        override fun onClick(textView: View) {
            callback.invoke(time)
        }
    }
}
