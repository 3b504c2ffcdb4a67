/*
 * Builds the clickable terms sentence on the intro screen. Custom tags in the raw string mark
 * which words become links, and Html.fromHtml produces the visible text. Spans are then placed
 * over the tagged words, shifted past the prefix string. Taps on those spans go to the
 * TermsActions passed in, and the optional checkbox forwards its state to the callback given to
 * observeResult.
 */
package com.taldevo.webphone.app.feature.terms

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.hp.quickdrop.R
import com.taldevo.webphone.boarding.view.LinkTouchMovementMethod
import com.taldevo.webphone.utils.StyledClickableSpan
import org.apache.commons.lang3.StringUtils

class IntroTermsBinder(
    private val context: Context,
    private val termsController: TermsActions,
    private val checkBox: CheckBox?,
    private val introTerms: TextView
) : TermsAcceptListener {
    companion object {
        const val TERMS_OPEN_TAG = "<trm>"
        const val TERMS_CLOSE_TAG = "</trm>"
        const val PRIVACY_OPEN_TAG = "<plc>"
        const val PRIVACY_CLOSE_TAG = "</plc>"
    }
    /**
     * A transparent highlight hides the tap flash, the SPANNABLE buffer keeps the spans, and
     * LinkTouchMovementMethod lets the spans receive touches.
     */
    private fun applyText(view: TextView, string: SpannableString) {
        view.highlightColor = Color.TRANSPARENT
        view.setText(string, TextView.BufferType.SPANNABLE)
        view.movementMethod = LinkTouchMovementMethod()
    }

    override fun observeResult(checkedOnClick: (Boolean) -> Unit) {
        val baseText = context.getString(R.string.london_terms_prefix)
        val messageText = context.getString(R.string.london_terms_and_privacy)
        // The tagged words are taken from the raw resource. Both tag pairs must be present,
        // because the extracted text is used directly for lengths and searches.
        val termsText = StringUtils.substringBetween(messageText, TERMS_OPEN_TAG, TERMS_CLOSE_TAG)
        val privacyText = StringUtils.substringBetween(messageText, PRIVACY_OPEN_TAG, PRIVACY_CLOSE_TAG)
        val displayedText: Spanned = Html.fromHtml(
            messageText,
            Html.FROM_HTML_MODE_COMPACT
        )

        // indexOf finds the first occurrence of the tagged words in the parsed text, where the
        // custom tags no longer appear.
        val termsStart = displayedText.indexOf(termsText)
        val termsEnd = termsStart + termsText.length

        val privacyStart = displayedText.indexOf(privacyText)
        val privacyEnd = privacyStart + privacyText.length
        // String interpolation turns displayedText into plain text, so only the spans set below
        // remain. The single space after baseText is why each offset below adds 1.
        val spannableString = SpannableString("$baseText $displayedText ")

        val privacyClickableSpan = object : StyledClickableSpan(
            ContextCompat.getColor(context, R.color.link_color),
            ContextCompat.getColor(context, R.color.button_background_color),
            false
        ) {
            override fun onClick(textView: View) {
                termsController.showTerms()
            }
        }

        val termsClickableSpan = object : StyledClickableSpan(
            ContextCompat.getColor(context, R.color.link_color),
            ContextCompat.getColor(context, R.color.button_background_color),
            false
        ) {
            override fun onClick(textView: View) {
                termsController.acceptTerms()
            }
        }

        // For example, a 13-character prefix with the terms words at index 10 of the parsed text
        // gives a span from 24 to 24 plus the words' length.
        spannableString.setSpan(
            termsClickableSpan,
            baseText.length + 1 + termsStart,
            baseText.length + 1 + termsEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannableString.setSpan(
            privacyClickableSpan,
            baseText.length + 1 + privacyStart,
            baseText.length + 1 + privacyEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        applyText(introTerms, spannableString)
        checkBox?.setOnCheckedChangeListener { _, isChecked ->
            checkedOnClick(isChecked)
        }
    }
}
