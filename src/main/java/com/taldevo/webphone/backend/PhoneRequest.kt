/*
 * Runs calls to the generated phone API with fresh OAuth tokens. Each public method builds a
 * request body, makes a new PhoneApi aimed at the phone URL plus a "v1" segment, and passes a
 * bound async method reference to the call helper that matches that method's parameter order. The
 * helper creates an AuthorizationService and asks the AuthStateManager singleton for fresh tokens.
 * Its callback then hands off to a companion invoke function, which either reports the token error
 * through the caller's callback or starts the HTTP call, and disposes the service either way.
 */
package com.taldevo.webphone.backend

import android.content.Context
import android.net.Uri
import android.util.Log
import com.taldevo.phone.ApiCallback
import com.taldevo.phone.ApiException
import com.taldevo.phone.api.PhoneApi
import com.taldevo.phone.model.InviteStatus
import com.taldevo.phone.model.PhoneInfo
import com.taldevo.phone.model.ReplyToSessionRequest
import com.taldevo.phone.model.RetrieveSessionStatusRequest
import com.taldevo.phone.model.SendSmsVerificationPhoneRequest
import com.taldevo.phone.model.SessionList
import com.taldevo.phone.model.SmsVerificationResponse
import com.taldevo.phone.model.VerifySmsCodePhoneRequest
import com.taldevo.webphone.backend.auth.AuthStateManager
import com.taldevo.webphone.backend.url.UrlProvider
import com.taldevo.webphone.backend.url.UrlProviderFactory
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationService
import okhttp3.Call

/**
 * Holds the Context for the life of the object, since every public call passes it on to the auth
 * helpers and API setup.
 */
class PhoneRequest(private val context: Context) {
    /**
     * Resolved once when the object is built; createApi reads its phoneUrl again on every request.
     */
    private val urlProvider: UrlProvider = UrlProviderFactory().createUrlProvider(context)

    /**
     * Builds a new client per request, so the base path set here never carries over between calls.
     */
    private fun createApi(context: Context): PhoneApi {
        val api = PhoneApi()
        // appendPath adds "v1" as its own path segment, so a phone URL whose path is "/phone"
        // becomes "/phone/v1".
        val baseUri = getPhoneBaseUri().buildUpon().appendPath("v1").build().toString()
        api.apiClient.setBasePath(baseUri)
        return api
    }

    private fun getPhoneBaseUri(): Uri {
        return Uri.parse(urlProvider.phoneUrl)
    }

    /**
     * The helper names give the order in which the generated method takes its arguments; this one
     * passes only the body and callback and sends no token.
     */
    private fun <TBody, TResponse> callWithBody(
        context: Context,
        body: TBody,
        httpCall: (TBody, ApiCallback<TResponse>) -> Call,
        callback: ApiCallback<TResponse>
    ) {
        val authStateManager = AuthStateManager.getInstance(context)

        // A new service is created for each request because the invoke function disposes it in its
        // finally block once the callback has run.
        val authService = AuthorizationService(context)
        // The id token in the second position is dropped, and null is passed on in its place.
        authStateManager.performActionWithFreshTokens(authService) { accessToken, _, ex ->
            invokeWithBody(callback, httpCall, body, authService, accessToken, null, ex)
        }
    }

    /**
     * For generated methods that take the "Bearer" header value first, then the body, then the
     * callback.
     */
    private fun <TBody, TResponse> callWithBearerAndBody(
        context: Context,
        body: TBody,
        httpCall: (String, TBody, ApiCallback<TResponse>) -> Call,
        callback: ApiCallback<TResponse>
    ) {
        val authStateManager = AuthStateManager.getInstance(context)

        val authService = AuthorizationService(context)
        authStateManager.performActionWithFreshTokens(authService) { accessToken, _, ex ->
            invokeWithBearerAndBody(callback, httpCall, body, authService, accessToken, null, ex)
        }
    }

    /**
     * Takes no body and passes no token, so the generated method gets only the callback.
     */
    private fun <TResponse> callWithoutBody(
        context: Context,
        httpCall: (ApiCallback<TResponse>) -> Call,
        callback: ApiCallback<TResponse>
    ) {
        val authStateManager = AuthStateManager.getInstance(context)

        val authService = AuthorizationService(context)
        authStateManager.performActionWithFreshTokens(authService) { accessToken, _, ex ->
            invokeWithoutBody(callback, httpCall, authService, accessToken, null, ex)
        }
    }

    /**
     * For generated methods whose only inputs are the "Bearer" header value and the callback.
     */
    private fun <TResponse> callWithBearer(
        context: Context,
        httpCall: (String, ApiCallback<TResponse>) -> Call,
        callback: ApiCallback<TResponse>
    ) {
        val authStateManager = AuthStateManager.getInstance(context)

        val authService = AuthorizationService(context)
        authStateManager.performActionWithFreshTokens(authService) { accessToken, _, ex ->
            invokeWithBearer(callback, httpCall, authService, accessToken, null, ex)
        }
    }

    /**
     * For generated methods that take the body first, then the "Bearer" header value, then the
     * callback.
     */
    private fun <TBody, TResponse> callWithBodyAndBearer(
        context: Context,
        body: TBody,
        httpCall: (TBody, String, ApiCallback<TResponse>) -> Call,
        callback: ApiCallback<TResponse>
    ) {
        val authStateManager = AuthStateManager.getInstance(context)

        val authService = AuthorizationService(context)
        authStateManager.performActionWithFreshTokens(authService) { accessToken, _, ex ->
            invokeWithBodyAndBearer(callback, httpCall, body, authService, accessToken, null, ex)
        }
    }
    /**
     * Sends the session id and the chosen InviteStatus. The token comes before the body here,
     * which is why the helper with that argument order is used.
     */
    fun replyToSession(sessionId: String, status: InviteStatus, callback: ApiCallback<Void>) {
        val body = ReplyToSessionRequest().sessionId(sessionId).status(status)
        callWithBearerAndBody(context, body, createApi(context)::replyToSessionAsync, callback)
    }

    /**
     * Has no request body, so only the header value and the callback reach the generated method.
     */
    fun retrieveSessions(callback: ApiCallback<SessionList>) {
        callWithBearer(context, createApi(context)::retrieveSessionsAsync, callback)
    }

    /**
     * The generated status method takes the body before the header value, unlike
     * replyToSessionAsync.
     */
    fun retrieveSessionStatus(sessionId: String, callback: ApiCallback<PhoneInfo>) {
        val body = RetrieveSessionStatusRequest().sessionId(sessionId)
        callWithBodyAndBearer(context, body, createApi(context)::retrieveSessionStatusAsync, callback)
    }

    /**
     * Result or error arrives only through the callback, on whatever thread the auth layer and API
     * client use.
     */
    fun sendSmsVerification(phoneNumber: String, callback: ApiCallback<SmsVerificationResponse>) {
        val body = SendSmsVerificationPhoneRequest().phoneNumber(phoneNumber)
        callWithBodyAndBearer(context, body, createApi(context)::sendSmsVerificationAsync, callback)
    }

    /**
     * Sends the phone number together with the code, and reports success as a Void result.
     */
    fun verifySmsCode(phoneNumber: String, code: String, callback: ApiCallback<Void>) {
        val body = VerifySmsCodePhoneRequest().phoneNumber(phoneNumber).code(code)
        callWithBodyAndBearer(context, body, createApi(context)::verifySmsCodeAsync, callback)
    }

    companion object {
        /**
         * Log tag shared by all the companion invoke functions.
         */
        const val TAG = "PhoneRequest"

        /**
         * Runs as the fresh-token callback, and all invoke functions share its pattern: on a token
         * error it fails the caller's callback, otherwise it starts the request with "Bearer "
         * plus the access token.
         */
        private fun <TBody, TResponse> invokeWithBearerAndBody(
            callback: ApiCallback<TResponse>,
            httpCall: (String, TBody, ApiCallback<TResponse>) -> Call,
            body: TBody,
            authService: AuthorizationService,
            accessToken: String?,
            idToken: String?,
            ex: AuthorizationException?
        ) {
            try {
                if (ex != null) {
                    // the custom ApiException type with an inner Exception.
                    Log.e(TAG, "Failed to get fresh tokens $ex")
                    // The status code is 0 and the headers are null because no HTTP response
                    // exists when token refresh fails.
                    callback.onFailure(ApiException(ex), 0, null)
                } else {
                    // TODO: use idToken?
                    httpCall("Bearer $accessToken", body, callback)
                }
            } catch (e: ApiException) {
                // Handling ApiException twice? One through callback and another exception which we are not sure of its origination.
                Log.e(TAG, "Failed to make http call $e")
            } finally {
                // Runs once httpCall has returned or onFailure has finished, so the service is
                // disposed on both paths. An exception other than ApiException still passes
                // through here and then propagates.
                authService.dispose()
            }
        }

        /**
         * Same flow as invokeWithBearerAndBody, but the generated method takes only the header
         * value and the callback.
         */
        private fun <TResponse> invokeWithBearer(
            callback: ApiCallback<TResponse>,
            httpCall: (String, ApiCallback<TResponse>) -> Call,
            authService: AuthorizationService,
            accessToken: String?,
            idToken: String?,
            ex: AuthorizationException?
        ) {
            try {
                if (ex != null) {
                    Log.e(TAG, "Failed to get fresh tokens $ex")
                    // The AuthorizationException is wrapped so the caller's callback sees a single
                    // exception type for every failure.
                    callback.onFailure(ApiException(ex), 0, null)
                } else {
                    // TODO: use idToken?
                    httpCall("Bearer $accessToken", callback)
                }
            } catch (e: ApiException) {
                // Handling ApiException twice? One through callback and another exception which we are not sure of its origination.
                Log.e(TAG, "Failed to make http call $e")
            } finally {
                // Disposes the service created in callWithBearer, so that instance must not be
                // used after this point.
                authService.dispose()
            }
        }

        /**
         * Same flow, but the access token is never passed on; only the body and the callback reach
         * httpCall.
         */
        private fun <TBody, TResponse> invokeWithBody(
            callback: ApiCallback<TResponse>,
            httpCall: (TBody, ApiCallback<TResponse>) -> Call,
            body: TBody,
            authService: AuthorizationService,
            accessToken: String?,
            idToken: String?,
            ex: AuthorizationException?
        ) {
            try {
                if (ex != null) {
                    Log.e(TAG, "Failed to get fresh tokens $ex")
                    // Token errors reach the caller here, and the request itself is never started.
                    callback.onFailure(ApiException(ex), 0, null)
                } else {
                    // TODO: use idToken?
                    httpCall(body, callback)
                }
            } catch (e: ApiException) {
                // Handling ApiException twice? One through callback and another exception which we are not sure of its origination.
                Log.e(TAG, "Failed to make http call $e")
            } finally {
                // Disposes the service even though this path makes no use of the token.
                authService.dispose()
            }
        }

        /**
         * Takes no token or body; httpCall receives only the callback once the token check passes.
         */
        private fun <TResponse> invokeWithoutBody(
            callback: ApiCallback<TResponse>,
            httpCall: (ApiCallback<TResponse>) -> Call,
            authService: AuthorizationService,
            accessToken: String?,
            idToken: String?,
            ex: AuthorizationException?
        ) {
            try {
                if (ex != null) {
                    Log.e(TAG, "Failed to get fresh tokens $ex")
                    callback.onFailure(ApiException(ex), 0, null)
                } else {
                    // TODO: use idToken?
                    httpCall(callback)
                }
            } catch (e: ApiException) {
                // Handling ApiException twice? One through callback and another exception which we are not sure of its origination.
                Log.e(TAG, "Failed to make http call $e")
            } finally {
                // Disposes the service created in callWithoutBody.
                authService.dispose()
            }
        }

        /**
         * Same flow as invokeWithBearerAndBody with the argument order swapped: body, then "Bearer
         * " plus the access token, then the callback.
         */
        private fun <TBody, TResponse> invokeWithBodyAndBearer(
            callback: ApiCallback<TResponse>,
            httpCall: (TBody, String, ApiCallback<TResponse>) -> Call,
            body: TBody,
            authService: AuthorizationService,
            accessToken: String?,
            idToken: String?,
            ex: AuthorizationException?
        ) {
            try {
                if (ex != null) {
                    Log.e(TAG, "Failed to get fresh tokens $ex")
                    // On this path the callback gets onFailure exactly once and httpCall is never
                    // invoked.
                    callback.onFailure(ApiException(ex), 0, null)
                } else {
                    // TODO: use idToken?
                    httpCall(body, "Bearer $accessToken", callback)
                }
            } catch (e: ApiException) {
                // Handling ApiException twice? One through callback and another exception which we are not sure of its origination.
                Log.e(TAG, "Failed to make http call $e")
            } finally {
                // Disposes the service created in callWithBodyAndBearer, whichever branch ran,
                // including when an ApiException is caught and only logged without notifying the
                // callback.
                authService.dispose()
            }
        }
    }
}
