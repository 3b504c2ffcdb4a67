/*
 * Helpers that fill TextViews with HTML or make their whole text one clickable span. setHtmlText
 * parses HTML into the view. setClickableSpan wraps the text in a ClickActionSpan and uses
 * LinkMovementMethod. setClickableText wraps it in an ActionLinkSpan with colours from resources
 * and then calls applyLinkStyle. Each span-setting call reads the view's current text, so the text
 * must be set before the call.
 */
package com.taldevo.webphone.utils

import android.graphics.Color
import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.hp.quickdrop.R
import com.taldevo.webphone.boarding.view.LinkTouchMovementMethod

object TextViewUtils {

    /**
     * A callback for a text tap, run by ClickActionSpan.
     */
    interface ClickAction {
        fun perform()
    }

    private class ClickActionSpan(private val action: ClickAction) : ClickableSpan() {
        override fun onClick(widget: View) {
            action.perform()
        }
    }

    fun setHtmlText(tv: TextView, s: String?) {
        // From API 24 the compact mode is used, which separates block-level elements with a single
        // line break; older versions use the deprecated one-argument form.
        val htmlFormattedText = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(s, Html.FROM_HTML_MODE_COMPACT)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(s)
        }
        tv.setText(htmlFormattedText)
    }

    /**
     * Set the given action as a target for a ClickableSpan
     */
    fun setClickableSpan(txv: TextView, textViewClickAction: ClickAction) {
        val spannable = SpannableString(txv.text)

        // One span covers the whole current text; EXCLUSIVE_EXCLUSIVE keeps text inserted at
        // either edge outside the span.
        spannable.setSpan(
            ClickActionSpan(textViewClickAction),
            0,
            txv.text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        txv.setText(spannable, TextView.BufferType.SPANNABLE)
        // Without a movement method such as LinkMovementMethod, a ClickableSpan gets no clicks.
        txv.movementMethod = LinkMovementMethod.getInstance()
    }

    fun setClickableText(textView: TextView, onClick: () -> Unit) {
        val spannable = SpannableString(textView.text)
        val linkColor = ContextCompat.getColor(textView.context, R.color.link_color_on_dark)
        val buttonColor = ContextCompat.getColor(textView.context, R.color.button_background_color)
        // The link colour and the button background colour go to StyledClickableSpan as its normal
        // and selected colours.
        spannable.setSpan(
            ActionLinkSpan(onClick, linkColor, buttonColor),
            0,
            textView.text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        applyLinkStyle(textView, spannable)
    }

    /**
     * Runs the given lambda on click, with its colours and flag passed straight to
     * StyledClickableSpan.
     */
    private class ActionLinkSpan(
        private val action: () -> Unit,
        normalColor: Int,
        selectedColor: Int
    ) : StyledClickableSpan(
        normalColor,
        selectedColor,
        false
    ) {
        override fun onClick(widget: View) {
            action()
        }
    }

    private fun applyLinkStyle(view: TextView, string: SpannableString) {
        // A transparent highlight hides the view's default selection highlight on the clicked
        // span.
        view.highlightColor = Color.TRANSPARENT
        view.setText(string, TextView.BufferType.SPANNABLE)
        // A new LinkTouchMovementMethod is created for each call instead of sharing one instance.
        view.movementMethod = LinkTouchMovementMethod()
    }
}
