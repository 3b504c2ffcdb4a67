/*
 * Uploads the unexpired cookies from the shared CookieStore to the backend for an invite, then
 * passes the access token cookie to the session controller. sendCookies suspends on
 * SignalApi.publishInvite until CookieSendCallback resumes it, with Unit on success or an
 * exception on failure. ResponseCallback fills the store, so an invite request should succeed
 * before this runs.
 */
package com.taldevo.webphone.app.support.invite.request

import android.content.Context
import com.taldevo.signal.ApiCallback
import com.taldevo.signal.SignalException
import com.taldevo.webphone.applicationServices.SessionController
import com.taldevo.webphone.backend.SignalApi
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class CookieSender(
    private val context: Context,
    private val cookie: CookieStore,
    private val serviceLauncher: SessionController
) {
    /**
     * Kept separate from ResponseCallback because publishInvite takes the signal package's
     * ApiCallback over Void, not the support one.
     */
    private class CookieSendCallback(
        private val continuation: Continuation<Unit>,
        private val sender: CookieSender
    ) : ApiCallback<Void> {
        override fun onUploadProgress(didWrite: Long, contentLength: Long, done: Boolean) {
        }

        override fun onDownloadProgress(bytesWritten: Long, contentLength: Long, done: Boolean) {
        }

        override fun onSuccess(result: Void?, statusCode: Int, headers: Map<String, List<String>>?) {
            // connectCall is invoked before the resume, so it has run by the time sendCookies
            // returns; the cookie is formatted as name=value.
            sender.serviceLauncher.connectCall(
                "empty",
                String.format(
                    "%s=%s",
                    sender.cookie.getAccessTokenCookie()?.name,
                    sender.cookie.getAccessTokenCookie()?.value
                )
            )
            continuation.resume(Unit)
        }

        override fun onFailure(
            exception: SignalException?,
            statusCode: Int,
            headers: Map<String, List<String>>?
        ) {
            continuation.resumeWithException(
                Exception(
                    "${exception?.message}, code: ${exception?.code}" +
                        " :: $statusCode"
                )
            )
        }
    }

    /**
     * Send available cookies to the backend
     */
    suspend fun sendCookies(inviteId: String) {
        return suspendCoroutine {
            SignalApi.publishInvite(
                context,
                cookie.getUnexpiredCookies(),
                inviteId,
                CookieSendCallback(
                    it,
                    this
                )
            )
        }
    }
}
