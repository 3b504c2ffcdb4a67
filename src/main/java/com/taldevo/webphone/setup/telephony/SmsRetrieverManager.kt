/*
 * Keeps at most one SmsReceiver alive for the whole app and turns the received SMS into an
 * OtpCodeExtractor. setContext must run before startListening or stopListening, because appContext
 * is lateinit. Both callbacks clear activeReceiver before forwarding, so a later startListening
 * can begin again.
 */
package com.taldevo.webphone.setup.telephony

import android.content.Context

object SmsRetrieverManager {
    private lateinit var appContext: Context
    private var activeReceiver: SmsReceiver? = null

    fun setContext(context: Context) {
        appContext = context
    }

    fun startListening(onSuccess: (OtpCodeExtractor) -> Unit, onError: () -> Unit) {
        // A second call while a receiver is active is ignored, and its callbacks never run.
        if (activeReceiver != null) return
        val receiver = SmsReceiver(
            { sms ->
                activeReceiver = null
                onSuccess(OtpCodeExtractor(sms))
            },
            {
                activeReceiver = null
                onError()
            }
        )
        activeReceiver = receiver
        receiver.register(appContext)
    }

    fun stopListening() {
        activeReceiver?.let {
            it.unregister(appContext)
            activeReceiver = null
        }
    }
}
