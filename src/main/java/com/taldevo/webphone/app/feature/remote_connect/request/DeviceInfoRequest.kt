/*
 * Suspends the caller until the status call for the given string answers, then returns the
 * PhoneInfo it delivers, which may be null.
 */
package com.taldevo.webphone.app.feature.remote_connect.request

import com.taldevo.phone.model.PhoneInfo
import com.taldevo.webphone.backend.PhoneRequest
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class DeviceInfoRequest(private val phoneRequest: PhoneRequest) : RequestUseCase<String, PhoneInfo?> {
    override suspend fun execute(param: String) =
        suspendCoroutine<PhoneInfo?> { cont ->
            phoneRequest.retrieveSessionStatus(param, DeviceInfoCallback(cont))
        }

    /**
     * Holds the same continuation it hands to the base class, so success and failure both resume
     * one coroutine; a second resume would throw.
     */
    class DeviceInfoCallback(
        private val cont: Continuation<PhoneInfo?>
    ) : ApiCallback<PhoneInfo?, PhoneInfo>(cont) {
        override fun onSuccess(
            response: PhoneInfo?,
            statusCode: Int,
            responseHeaders: Map<String, List<String>>?
        ) {
            cont.resume(response)
        }
    }
}
