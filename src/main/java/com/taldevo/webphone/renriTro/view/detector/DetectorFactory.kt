/*
 * Builds the listener that turns message text into tappable links: one phone matcher is wrapped in
 * a phone span linkifier and paired with a time span detector. The caller's action handler goes to
 * whichever listener the flag selects.
 */
package com.taldevo.webphone.renriTro.view.detector

import android.content.Context
import android.telephony.TelephonyManager
import com.taldevo.webphone.utils.telephony.RegexPhoneMatcher

object DetectorFactory {
    fun create(
        context: Context,
        onSnapAction: LinkActionHandler,
        useLinkifi: Boolean
    ): LinkTextListener {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val phoneDetector = RegexPhoneMatcher()
        val timeDetector = TimeSpanDetector()
        val phoneLinkify = PhoneSpanLinkifier(phoneDetector)
        // True picks PhoneAndTimeLinkifier; false picks LongTextSpanDetector, which gets the same
        // three collaborators passed by position.
        return if (useLinkifi)
            PhoneAndTimeLinkifier(
                timeTextViewDetector = timeDetector,
                phoneTextViewDetector = phoneLinkify,
                feedSnapClicked = onSnapAction,
            )
        else
            LongTextSpanDetector(
                timeDetector,
                phoneLinkify,
                onSnapAction,
            )
    }
}
