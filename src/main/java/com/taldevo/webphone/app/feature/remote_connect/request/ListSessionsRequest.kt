/*
 * Turns the session-list callback call into a suspend function that returns the summaries
 * directly. The Unit parameter carries no data.
 */
package com.taldevo.webphone.app.feature.remote_connect.request

import com.taldevo.phone.model.SessionList
import com.taldevo.phone.model.SessionSummary
import com.taldevo.webphone.backend.PhoneRequest
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ListSessionsRequest(
    private val phoneRequest: PhoneRequest,
) :
    RequestUseCase<Unit, List<SessionSummary>> {
    override suspend fun execute(param: Unit) =
        suspendCoroutine<List<SessionSummary>> { cont ->
            phoneRequest.retrieveSessions(ListSessionsCallback(cont))
        }

    class ListSessionsCallback(
        private val cont: Continuation<List<SessionSummary>>
    ) : ApiCallback<List<SessionSummary>, SessionList>(cont) {

        override fun onSuccess(sessionList: SessionList?, statusCode: Int, responseHeaders: Map<String, MutableList<String>>?) {
            // A null response or null sessions field both resume with emptyList(), so callers get
            // an empty list rather than null when nothing arrives.
            cont.resume(sessionList?.sessions ?: emptyList())
        }
    }
}
