/*
 * Finds phone numbers in text with PhoneMatcher and marks each one as a clickable span on the
 * given SpannableString. Each span stores its matched phone and passes it to the caller's result
 * callback when tapped. Span colors come from the link_color and button_background_color resources
 * through StyledClickableSpan.
 */
package com.taldevo.webphone.renriTro.view.detector

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.hp.quickdrop.R
import com.taldevo.webphone.utils.StyledClickableSpan
import com.taldevo.webphone.utils.telephony.PhoneMatcher

class PhoneSpanLinkifier(private var phoneMatcher: PhoneMatcher) : LinkSpanDetector {
    override fun handleLinkSpan(context: Context, source: SpannableString, content: String, result: (String) -> Unit): Boolean {
        return linkPhoneNumbers(context, source, content, result)
    }

    // region parsing phone numbers
    private fun linkPhoneNumbers(ctx: Context, spannable: SpannableString, fullBody: String, result: (String) -> Unit): Boolean {
        // Returns true only if at least one span was set; matches with out-of-range indices are
        // skipped and do not change the result.
        var hasMatched = false
        for (entry in phoneMatcher.match(fullBody)) {
            // Clicks pass entry.phone from the matcher, not the text at the span's range, to the
            // callback.
            val normalizedNumber = entry.phone
            val phoneSpan = createPhoneSpan(normalizedNumber, ctx, result)
            val start = entry.index.first
            val end = entry.index.last
            // Skips any match whose bounds fall outside the body, since setSpan throws on
            // out-of-range indices.
            if (start in 0..fullBody.length && end <= fullBody.length) { // sanity check
                spannable.setSpan(
                    phoneSpan,
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                hasMatched = true
            }
        }
        return hasMatched
    }

    private fun createPhoneSpan(
        phone: String,
        context: Context,
        result: (String) -> Unit
    ): ClickableSpan {
        // Colors are looked up again for every matched number.
        val phoneSpanTextColor = ContextCompat.getColor(context, R.color.link_color)
        val phoneSpanColorOnTouch = ContextCompat.getColor(context, R.color.button_background_color)
        return PhoneClickSpan(result, phone, phoneSpanTextColor, phoneSpanColorOnTouch)
    }

    // endregion
    private class PhoneClickSpan(
        val callback: (String) -> Unit,
        val phone: String,
        normalStateColor: Int,
        selectedStateColor: Int
    ) :
        StyledClickableSpan(normalStateColor, selectedStateColor) {
        /**
         * Tapping the span hands the stored phone to the callback given to handleLinkSpan.
         */
        override fun onClick(textView: View) {
            callback(phone)
        }
    }
}
