/*
 * Calls the support backend's invite and listener endpoints through a generated SupportApi client.
 * Each public method builds a new client whose base path is derived from the signaling URL, so no
 * client state or headers carry over between calls. Accept, consume and reject wrap the invite id
 * in a request object and pass it through dispatch to the async API, and results reach the
 * caller's ApiCallback. Polling is a blocking call that returns the response directly with a
 * caller-chosen header added. Starting the listener first asks AuthStateManager for fresh tokens,
 * and token errors reach the callback before any request is sent.
 */
package com.taldevo.webphone.setup

import android.content.Context
import android.net.Uri
import android.util.Log
import com.taldevo.support.ApiCallback
import com.taldevo.support.ApiException
import com.taldevo.support.ApiResponse
import com.taldevo.support.api.SupportApi
import com.taldevo.support.model.AcceptInviteRequest
import com.taldevo.support.model.AcceptInviteResponse
import com.taldevo.support.model.ConsumeInviteRequest
import com.taldevo.support.model.ConsumeInviteResponse
import com.taldevo.support.model.ListenerStartResponse
import com.taldevo.support.model.PollBody
import com.taldevo.support.model.PollResponse
import com.taldevo.support.model.RejectInviteRequest
import com.taldevo.support.model.RejectInviteResponse
import com.taldevo.webphone.backend.auth.AuthStateManager
import com.taldevo.webphone.backend.url.UrlProviderFactory
import net.openid.appauth.AuthorizationService
import okhttp3.Call

class SupportRequester(private val context: Context) {
    companion object {
        private const val TAG = "SupportRequest"
    }

    /**
     * A new client is built on every call, so default headers added by pollInvite stay on that one
     * client.
     */
    private fun createApi(): SupportApi {
        val api = SupportApi()
        // Every endpoint sits under the signaling host's api/support/ with an extra "v1" path
        // segment appended.
        val uri = baseUri().buildUpon().appendPath("v1").build()
        api.apiClient.setBasePath(uri.toString())
        return api
    }

    /**
     * A signaling URL with no path gives the path /api/support/; appendEncodedPath keeps the
     * slashes rather than escaping them.
     */
    private fun baseUri(): Uri = Uri.parse(UrlProviderFactory().createUrlProvider(context).signalingUrl)
        .buildUpon().appendEncodedPath("api/support/").build()

    // Runs the call with a freshly obtained bearer token; the auth service is disposed afterwards.
    private fun <TBody, TResponse> callWithFreshTokens(
        context: Context,
        body: TBody,
        httpCall: (String, TBody, ApiCallback<TResponse>) -> Call,
        callback: ApiCallback<TResponse>
    ) {
        val authState = AuthStateManager.getInstance(context)
        val authService = AuthorizationService(context)
        // AppAuth refreshes the access token if needed, then runs this lambda with the access
        // token, ID token and any error.
        authState.performActionWithFreshTokens(authService) { accessToken, _, ex ->
            try {
                if (ex != null) {
                    Log.e(TAG, "Failed to get fresh tokens $ex")
                    // No HTTP exchange happened, so the failure carries status 0 and no headers.
                    callback.onFailure(ApiException(ex), 0, null)
                } else {
                    // The "Bearer " string is passed as httpCall's first argument, ahead of the
                    // body and callback.
                    httpCall.invoke("Bearer $accessToken", body, callback)
                }
            } catch (apiException: ApiException) {
                Log.e(TAG, "Failed to make http call $apiException")
            } finally {
                authService.dispose()
            }
        }
    }

    // Same as above for calls without a body; the token itself is not passed on.
    private fun <TResponse> listenerCallWithFreshTokens(
        context: Context,
        httpCall: (ApiCallback<TResponse>) -> Call,
        callback: ApiCallback<TResponse>
    ) {
        val authState = AuthStateManager.getInstance(context)
        val authService = AuthorizationService(context)
        authState.performActionWithFreshTokens(authService) { _, _, ex ->
            try {
                if (ex != null) {
                    Log.e(TAG, "Failed to get fresh tokens $ex")
                    callback.onFailure(ApiException(ex), 0, null)
                } else {
                    httpCall.invoke(callback)
                }
            } catch (apiException: ApiException) {
                Log.e(TAG, "Failed to make http call $apiException")
            } finally {
                authService.dispose()
            }
        }
    }

    private fun <TBody, TResponse> dispatch(
        body: TBody,
        call: (TBody, ApiCallback<TResponse>) -> Call,
        callback: ApiCallback<TResponse>
    ) {
        // Sends with no token step; the generated client's async method reports the outcome
        // through callback.
        call.invoke(body, callback)
    }

    fun acceptInvite(inviteId: String, callback: ApiCallback<AcceptInviteResponse>) {
        val body = AcceptInviteRequest().inviteId(inviteId)

        val api = createApi()
        dispatch(body, { b, cb ->
            api.acceptInviteAsync(b, cb)
        }, callback)
    }

    fun consumeInvite(inviteId: String, callback: ApiCallback<ConsumeInviteResponse>) {
        val body = ConsumeInviteRequest().inviteId(inviteId)

        val api = createApi()
        dispatch(body, { b, cb ->
            api.consumeInviteAsync(b, cb)
        }, callback)
    }

    /**
     * Runs synchronously and returns the full response, status and headers included. The header
     * named key with value sessionCookieValue is added only to this fresh client.
     */
    fun pollInvite(key:String, sessionCookieValue:String?, pollId:String?): ApiResponse<PollResponse>? {
        val api = createApi()
        api.apiClient.addDefaultHeader(key,sessionCookieValue)
        return api.pollWithHttpInfo(PollBody().setPollId(pollId))
    }

    fun rejectInvite(inviteId: String, callback: ApiCallback<RejectInviteResponse>) {
        val body = RejectInviteRequest().inviteId(inviteId)

        val api = createApi()
        dispatch(body, { b, cb ->
            api.rejectInviteAsync(b, cb)
        }, callback)
    }

    /**
     * Waits for a token refresh before starting; a token error reaches the callback with status 0.
     */
    fun startListener(callback: ApiCallback<ListenerStartResponse>) {
        val api = createApi()
        listenerCallWithFreshTokens(context,
            { cb -> api.listenerStartAsync(cb) }, callback)
    }
}
