/*
 * Turns a plain string into clickable text on a TextView. bindText shortens the string, then the
 * time detector and the phone detector attach spans whose taps go to the shared action handler. It
 * then adds the platform's web, email and map links, and finally sets the spannable text with a
 * link movement method. Subclasses can reuse the protected steps one by one.
 */
package com.taldevo.webphone.renriTro.view.detector

import android.content.Context
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.widget.TextView
import com.taldevo.webphone.renriTro.utils.TimeParser

open class PhoneAndTimeLinkifier(
    private val timeTextViewDetector: TimeSpanDetector,
    private val phoneTextViewDetector: PhoneSpanLinkifier,
    private val feedSnapClicked: LinkActionHandler
) : LinkTextListener {

    override fun onCleared() {
        // no code here
    }

    override fun bindText(txtContent: TextView, text: String) {
        // Text of 300 characters or more keeps only its first 300, so a 500-character message is
        // linkified and shown as characters 0 to 299.
        val shortText = if (text.length >= MAX_TEXT_LENGTH) text.substring(0, MAX_TEXT_LENGTH)
        else text

        val result = SpannableString(shortText)
        val context: Context = txtContent.context
        linkifyTimes(context, result, shortText)
        linkifyPhones(context, result, shortText)

        // The flags are distinct bits, so adding them gives the same mask as OR-ing them.
        Linkify.addLinks(result, Linkify.WEB_URLS + Linkify.EMAIL_ADDRESSES + Linkify.MAP_ADDRESSES)
        applyLinkedText(txtContent, result)
    }

    protected fun linkifyPhones(
        context: Context,
        result: SpannableString,
        content: String
    ): Boolean {
        return phoneTextViewDetector.handleLinkSpan(context, result, content) { phoneNumber ->
            feedSnapClicked.openLink(context, phoneNumber)
        }
    }

    protected fun linkifyTimes(
        context: Context,
        result: SpannableString,
        content: String
    ): Boolean {
        return timeTextViewDetector.handleLinkSpan(context, result, content) { timeDetected ->
            val timeMillis = TimeParser.parseTimeMillis(timeDetected)
            // If the matched text does not parse to milliseconds, the tap does nothing.
            timeMillis?.let {
                feedSnapClicked.openTime(context, it)
            }
        }
    }

    protected fun applyLinkedText(txtContent: TextView, result: SpannableString) {
        txtContent.setText(result, TextView.BufferType.SPANNABLE)
        // Without LinkMovementMethod the TextView does not pass taps on to the clickable spans.
        txtContent.movementMethod =
            LinkMovementMethod.getInstance()
    }

    companion object {
        private const val MAX_TEXT_LENGTH = 300
    }
}
