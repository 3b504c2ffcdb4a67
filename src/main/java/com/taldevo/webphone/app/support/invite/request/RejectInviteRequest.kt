/*
 * Wraps the callback-based reject-invite call as a suspend function; ResponseCallback supplies the
 * result or failure and stores any Set-Cookie headers in the CookieStore.
 */
package com.taldevo.webphone.app.support.invite.request

import com.taldevo.support.model.RejectInviteResponse
import com.taldevo.webphone.setup.SupportRequester
import kotlin.coroutines.suspendCoroutine

class RejectInviteRequest(private val supportRequest: SupportRequester, private val cookie: CookieStore) {
    suspend fun rejectInvite(inviteId: String): RejectInviteResponse {
        return suspendCoroutine {
            supportRequest.rejectInvite(
                inviteId,
                ResponseCallback(it, cookie)
            )
        }
    }
}
