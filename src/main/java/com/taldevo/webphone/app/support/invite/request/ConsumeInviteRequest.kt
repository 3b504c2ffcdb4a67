/*
 * Turns the callback-based consume-invite call into a suspend function that returns the response
 * or throws, with returned cookies kept in the shared CookieStore.
 */
package com.taldevo.webphone.app.support.invite.request

import com.taldevo.support.model.ConsumeInviteResponse
import com.taldevo.webphone.setup.SupportRequester
import kotlin.coroutines.suspendCoroutine

class ConsumeInviteRequest(private val supportRequest: SupportRequester, private val cookie: CookieStore) {
    suspend fun consumeInvite(inviteId: String): ConsumeInviteResponse {
        return suspendCoroutine {
            supportRequest.consumeInvite(
                inviteId,
                ResponseCallback(it, cookie)
            )
        }
    }
}
