/*
 * Links times and phone numbers in a long body off the main thread, then applies the spans on the
 * main thread. bindText runs the parent's linkifyTimes and linkifyPhones in a default-dispatcher
 * job, and onCleared cancels that job so a cleared view stops parsing.
 */
package com.taldevo.webphone.renriTro.view.detector

import android.text.SpannableString
import android.text.util.Linkify
import android.widget.TextView
import com.taldevo.log.Logger
import com.taldevo.webphone.utils.launchInDefault
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class LongTextSpanDetector(
    timeTextViewDetector: TimeSpanDetector,
    phoneTextViewDetector: PhoneSpanLinkifier,
    feedSnapClicked: LinkActionHandler
) :
    PhoneAndTimeLinkifier(timeTextViewDetector, phoneTextViewDetector, feedSnapClicked) {
    /**
     * Holds the latest detection job so onCleared can cancel it.
     */
    private var detectJob: Job? = null
    override fun onCleared() {
        Logger.d(TAG, "Force stop parsing long text.")
        detectJob?.cancel()
    }

    override fun bindText(txtContent: TextView, text: String) {
        detectJob = launchInDefault {
            // Bodies of 100000 characters or more are cut to the first 100000, so links past that
            // point are never detected.
            val fullBody = if (text.length >= MAX_TEXT_LENGTH2) {
                text.substring(0, MAX_TEXT_LENGTH2)
            } else text
            val fullBodySpan = SpannableString(fullBody)
            Logger.d(TAG, "Start detection for a long text.")
            linkifyTimes(txtContent.context, fullBodySpan, fullBody)
            linkifyPhones(txtContent.context, fullBodySpan, fullBody)
            Logger.d(TAG, "End detection for a long text.")
            // View work has to run on main; the time and phone spans are applied first, and
            // platform Linkify then adds web, email and map links.
            withContext(Dispatchers.Main) {
                Logger.d(TAG, "Start setting to view.")
                applyLinkedText(txtContent, fullBodySpan)
                // Checks the view's text length after applyLinkedText; text over 10000 characters
                // skips Linkify and keeps only the time and phone spans.
                if (txtContent.length() <= MAX_LINKIFY_LENGTH) {
                    Linkify.addLinks(
                        txtContent,
                        Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.MAP_ADDRESSES
                    )
                }
                Logger.d(TAG, "End setting to view.")
            }
        }
    }

    companion object {
        private const val TAG = "LongTextSpanDetector"
        private const val MAX_TEXT_LENGTH2 = 100000
        private const val MAX_LINKIFY_LENGTH = 10000
    }
}
