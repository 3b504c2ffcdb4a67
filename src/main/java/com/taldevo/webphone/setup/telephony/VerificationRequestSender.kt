/*
 * Wraps PhoneRequest.verifySmsCode as a suspend call that returns normally when the code is
 * accepted and throws otherwise. VerificationCallback resumes the suspended caller once for each
 * outcome, and progress notifications are ignored.
 */
package com.taldevo.webphone.setup.telephony

import android.content.Context
import com.taldevo.phone.ApiCallback
import com.taldevo.phone.ApiException
import com.taldevo.webphone.backend.PhoneRequest
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class VerificationRequestSender(private val context: Context) {

    suspend fun requestVerification(phoneNumber: String, code: String): Unit =
        suspendCoroutine { continuation ->
            PhoneRequest(
                context,
            ).verifySmsCode(
                phoneNumber,
                code,
                VerificationCallback(continuation),
            )
        }

    class VerificationCallback(private val cont: Continuation<Unit>) : ApiCallback<Void> {
        override fun onUploadProgress(bytesWritten: Long, totalBytes: Long, isUpload: Boolean) = Unit

        override fun onDownloadProgress(bytesRead: Long, totalBytes: Long, isDownload: Boolean) = Unit

        override fun onSuccess(result: Void?, statusCode: Int, responseHeaders: Map<String, List<String>>?) {
            // Only 204 No Content counts as a successful verification.
            if (statusCode != 204) {
                cont.resumeWithException(Exception("request failed"))
                return
            }
            cont.resume(Unit)
        }

        override fun onFailure(
            e: ApiException?,
            statusCode: Int,
            responseHeaders: Map<String, List<String>>?,
        ) {
            // Only the message is kept: a null exception or message becomes "error", and the
            // status code is dropped.
            cont.resumeWithException(Exception(e?.message ?: "error"))
        }
    }
}
