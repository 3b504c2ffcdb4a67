/*
 * Sends an InviteStatus reply for a session and suspends until the server responds. Only
 * completion or failure is reported back to the caller.
 */
package com.taldevo.webphone.app.feature.remote_connect.request

import com.taldevo.phone.model.InviteStatus
import com.taldevo.webphone.backend.PhoneRequest
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ReplySession(
    private val phoneRequest: PhoneRequest,
) : RequestUseCase<ReplySession.Param, Unit> {
    /**
     * execute returns Unit only after onSuccess resumes the coroutine; if onFailure runs instead,
     * the wrapped exception is thrown from here.
     */
    override suspend fun execute(param: Param) {
        suspendCoroutine<Unit> { cont ->
            phoneRequest.replyToSession(param.session, param.status, ReplyCallback(cont))
        }
    }

    data class Param(
        val session: String,
        val status: InviteStatus,
    )

    class ReplyCallback(
        private val cont: Continuation<Unit>
    ) : ApiCallback<Unit, Void>(cont) {

        /**
         * The body type is Void, so the argument is ignored and only the fact that the call
         * succeeded matters.
         */
        override fun onSuccess(
            v: Void?,
            statusCode: Int,
            responseHeaders: MutableMap<String, MutableList<String>>?
        ) {
            cont.resume(Unit)
        }
    }
}
