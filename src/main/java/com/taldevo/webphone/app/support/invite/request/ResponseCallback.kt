/*
 * Bridges the support API's callback to a suspended coroutine. Each terminal callback resumes the
 * continuation once, with the response or an exception. Cookies from successful responses are
 * recorded in the shared CookieStore, which CookieSender reads later.
 */
package com.taldevo.webphone.app.support.invite.request

import com.taldevo.support.ApiCallback
import com.taldevo.support.ApiException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ResponseCallback<T>(private val completion: Continuation<T>, private val cookie: CookieStore) : ApiCallback<T> {
    override fun onUploadProgress(didWrite: Long, contentLength: Long, done: Boolean) {
    }

    override fun onDownloadProgress(bytesWritten: Long, contentLength: Long, done: Boolean) {
    }

    override fun onSuccess(response: T?, statusCode: Int, headers: Map<String, List<String>>?) {
        // Stored before the body is checked, so cookies are kept even when the response is null.
        cookie.storeCookies(headers)

        // resume the suspended coroutine with successful result
        val res = response
        if (res != null) completion.resume(res)
        else completion.resumeWithException(Exception("no result"))
    }

    /**
     * Headers from a failed response are not passed to the store.
     */
    override fun onFailure(exception: ApiException?, statusCode: Int, headers: Map<String, List<String>>?) {
        // resume the suspended coroutine with error
        completion.resumeWithException(
            Exception(
                "request failed: ${exception?.message}, status code: $statusCode :: ${exception?.code}"
            )
        )
    }
}
