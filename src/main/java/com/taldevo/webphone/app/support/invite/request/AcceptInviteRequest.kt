/*
 * Suspends until the support backend answers an accept-invite call and returns its response;
 * ResponseCallback also saves any Set-Cookie headers into the shared CookieStore.
 */
package com.taldevo.webphone.app.support.invite.request

import com.taldevo.support.model.AcceptInviteResponse
import com.taldevo.webphone.setup.SupportRequester
import kotlin.coroutines.suspendCoroutine

class AcceptInviteRequest(private val supportRequest: SupportRequester, private val cookie: CookieStore) {
    suspend fun acceptInvite(inviteId: String): AcceptInviteResponse {
        return suspendCoroutine { completion ->
            supportRequest.acceptInvite(
                inviteId,
                ResponseCallback(completion, cookie)
            )
        }
    }
}
