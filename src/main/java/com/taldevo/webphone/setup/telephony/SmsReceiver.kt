/*
 * Listens for one SMS Retriever broadcast and reports the outcome through two callbacks. register
 * subscribes this receiver to the retrieved-SMS action and then starts the retriever, and a start
 * failure reports onError and unregisters. onReceive passes the message text to onSuccess, or
 * calls onError on a timeout or a missing message, and unregisters after either outcome. Several
 * paths can end listening, so the registered flag lets unregister be called more than once without
 * a second unregisterReceiver call.
 */
package com.taldevo.webphone.setup.telephony

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class SmsReceiver(private val onSuccess: (String) -> Unit, private val onError: () -> Unit) :
    BroadcastReceiver() {
    private var registered = false

    private fun handleFailure(e: Exception) {
        onError()
    }

    fun register(context: Context) {
        val filter = IntentFilter()
        filter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION)
        context.registerReceiver(this, filter, SmsRetriever.SEND_PERMISSION, null)
        // The flag is set before the retriever starts, so the unregister in an early failure
        // listener finds the receiver registered.
        registered = true
        SmsRetriever.getClient(context).startSmsRetriever()
            .addOnFailureListener { exception ->
                handleFailure(exception)
                unregister(context)
            }
    }

    fun unregister(context: Context) {
        // The retriever's failure can arrive after stopListening has already unregistered.
        if (!registered) return
        registered = false
        context.unregisterReceiver(this)
    }

    override fun onReceive(context: Context, intent: Intent?) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent?.action) {
            val extras = intent?.extras
            val status = extras?.get(SmsRetriever.EXTRA_STATUS) as Status?
            when (status?.statusCode ?: CommonStatusCodes.ERROR) {
                CommonStatusCodes.SUCCESS -> {
                    val smsMessage = extras?.get(SmsRetriever.EXTRA_SMS_MESSAGE) as String?
                    smsMessage?.let {
                        onSuccess(it)
                    } ?: onError()
                    unregister(context)
                }

                CommonStatusCodes.TIMEOUT -> {
                    onError()
                    unregister(context)
                }

                CommonStatusCodes.ERROR -> {
                }
            }
        }
    }
}
