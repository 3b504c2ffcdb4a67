/*
 * Turns the callback-based sendSmsVerification request of PhoneRequest into a suspend call.
 * sendSms suspends until SendSmsCallback resumes it once, either with the response's result on
 * success or with an Exception otherwise. Upload and download progress notifications are ignored.
 */
package com.taldevo.webphone.setup.telephony

import android.content.Context
import com.taldevo.phone.ApiCallback
import com.taldevo.phone.ApiException
import com.taldevo.phone.model.SendSmsResult
import com.taldevo.phone.model.SmsVerificationResponse
import com.taldevo.webphone.backend.PhoneRequest
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class SmsSender(private val context: Context) {

    suspend fun sendSms(phoneNumber: String): SendSmsResult =
        suspendCoroutine { continuation ->
            PhoneRequest(context).sendSmsVerification(
                phoneNumber,
                SendSmsCallback(continuation)
            )
        }

    class SendSmsCallback(private val cont: Continuation<SendSmsResult>) :
        ApiCallback<SmsVerificationResponse> {
        override fun onUploadProgress(bytesWritten: Long, totalBytes: Long, isUpload: Boolean) = Unit

        override fun onDownloadProgress(bytesRead: Long, totalBytes: Long, isDownload: Boolean) = Unit

        override fun onSuccess(
            result: SmsVerificationResponse?,
            statusCode: Int,
            responseHeaders: Map<String, List<String>>?,
        ) {
            // A success with no body is treated as a failure. The return prevents a second resume,
            // which a continuation from suspendCoroutine rejects with IllegalStateException.
            result?.let {
                cont.resume(it.result)
                return
            }
            cont.resumeWithException(Exception("request failed"))
        }

        override fun onFailure(
            e: ApiException?,
            statusCode: Int,
            responseHeaders: Map<String, List<String>>?,
        ) {
            // Only the message is passed on: the ApiException itself, the status code and the
            // headers are dropped, and a null exception or message becomes "error".
            cont.resumeWithException(Exception(e?.message ?: "error"))
        }
    }
}
