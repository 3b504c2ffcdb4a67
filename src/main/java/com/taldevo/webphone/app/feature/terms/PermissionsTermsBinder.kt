/*
 * Turns the terms-and-permissions message into a single text with three clickable spans, for
 * permissions, terms and privacy, each routed to a different TermsActions method. The message is
 * formatted with the app name first. The tagged words are then extracted from the raw string,
 * located in the HTML-parsed text, and wrapped in spans over a copy of that parsed text.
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

class PermissionsTermsBinder(
    private val context: Context,
    private val termsController: TermsActions,
    private val checkBox: CheckBox?,
    private val introTerms: TextView
) : TermsAcceptListener {
    companion object {
        const val TERMS_OPEN_TAG = "<trm>"
        const val TERMS_CLOSE_TAG = "</trm>"
        const val PERMISSIONS_OPEN_TAG = "<prm>"
        const val PERMISSIONS_CLOSE_TAG = "</prm>"
        const val PRIVACY_OPEN_TAG = "<plc>"
        const val PRIVACY_CLOSE_TAG = "</plc>"
    }

    /**
     * Same setup as the intro binder: no tap highlight, a spannable buffer so the spans survive,
     * and a movement method that dispatches link taps.
     */
    private fun applyText(view: TextView, string: SpannableString) {
        view.highlightColor = Color.TRANSPARENT
        view.setText(string, TextView.BufferType.SPANNABLE)
        view.movementMethod = LinkTouchMovementMethod()
    }

    override fun observeResult(checkedOnClick: (Boolean) -> Unit) {
        // The app name fills the resource's format argument before the tags are searched, so any
        // tagged words containing it are matched with the name in place.
        val messageText = context.getString(
            R.string.london_terms_and_privacy_zh,
            context.getString(R.string.app_name)
        )
        // Each of the three tag pairs must appear in the message, because the extracted words are
        // used directly to compute offsets.
        val permissionsText = StringUtils.substringBetween(messageText, PERMISSIONS_OPEN_TAG, PERMISSIONS_CLOSE_TAG)
        val termsText = StringUtils.substringBetween(messageText, TERMS_OPEN_TAG, TERMS_CLOSE_TAG)
        val privacyText = StringUtils.substringBetween(messageText, PRIVACY_OPEN_TAG, PRIVACY_CLOSE_TAG)
        val displayedText: Spanned = Html.fromHtml(
            messageText,
            Html.FROM_HTML_MODE_COMPACT
        )

        // Offsets refer to the parsed text, from which fromHtml has stripped the custom tags.
        // indexOf takes the first match, so the same words appearing earlier in the message would
        // move the span there.
        val permissionsStart = displayedText.indexOf(permissionsText)
        val permissionsEnd = permissionsStart + permissionsText.length

        val termsStart = displayedText.indexOf(termsText)
        val termsEnd = termsStart + termsText.length

        val privacyStart = displayedText.indexOf(privacyText)
        val privacyEnd = privacyStart + privacyText.length

        // No prefix is added here, so the offsets need no shift, and the copy keeps any spans
        // produced by the HTML parsing.
        val spannableString = SpannableString(displayedText)

        // When the controller comes from TermsControllerFactory, this permissions link calls
        // declineTerms, which opens the EULA.
        val permissionsClickableSpan = object : StyledClickableSpan(
            ContextCompat.getColor(context, R.color.link_color),
            ContextCompat.getColor(context, R.color.button_background_color),
            false
        ) {
            override fun onClick(textView: View) {
                termsController.declineTerms()
            }
        }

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

        spannableString.setSpan(
            permissionsClickableSpan,
            permissionsStart,
            permissionsEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannableString.setSpan(
            termsClickableSpan,
            termsStart,
            termsEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannableString.setSpan(
            privacyClickableSpan,
            privacyStart,
            privacyEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        applyText(introTerms, spannableString)
        checkBox?.setOnCheckedChangeListener { _, isChecked ->
            checkedOnClick(isChecked)
        }
    }
}
