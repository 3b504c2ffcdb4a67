/*
 * Adapts the client library's callback interface to a coroutine. Subclasses add onSuccess and
 * resume the continuation passed in here. A failure resumes it with an exception, and progress
 * updates are ignored.
 */
package com.taldevo.webphone.app.feature.remote_connect.request

import com.taldevo.phone.ApiException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

abstract class ApiCallback<Result, ApiResponse>(
    private val cont: Continuation<Result>
) : com.taldevo.phone.ApiCallback<ApiResponse> {

    override fun onFailure(
        e: ApiException?,
        statusCode: Int,
        responseHeaders: MutableMap<String, MutableList<String>>?
    ) {
        // The message holds the HTTP status plus the ApiException's code and message, each read
        // null-safely, so execute throws this plain Exception.
        cont.resumeWithException(
            Exception(
                "Request error. Status: $statusCode, error message: ${e?.code}, ${e?.message}"
            )
        )
    }

    override fun onUploadProgress(bytesWritten: Long, contentLength: Long, done: Boolean) {}
    override fun onDownloadProgress(bytesRead: Long, contentLength: Long, done: Boolean) {}
}
