package com.taldevo.webphone.app.login.auth

import android.content.Context
import app.errorreporting.SentryErrorReporter
import com.taldevo.log.Logger
import com.taldevo.signal.SignalException
import com.taldevo.signal.model.DeviceRegistrationResponse
import com.taldevo.signal.model.RegisterDeviceRequest
import com.taldevo.webphone.WebPhoneApplication
import com.taldevo.webphone.backend.SignalApi
import com.taldevo.webphone.backend.auth.AnonymousAuthHelper
import com.taldevo.webphone.reporting.ReportingManager
import com.taldevo.webphone.services.pairing.DefaultPairingStore
import com.taldevo.webphone.setup.SetupCallback
import com.taldevo.webphone.setup.telephony.PhoneStorageHelper
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationService
import net.openid.appauth.TokenResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Signs in anonymously, then registers the device. Each step suspends until its callback fires,
 * and registration runs only after authorization succeeds.
 */
class AuthRequest(
    private val anonymousAuthHelper: AnonymousAuthHelper,
    private val phoneRepository: PhoneStorageHelper,
    private val pairConfig: DefaultPairingStore,
) {
    companion object {
        const val TAG = "AuthRequest"
    }

    /***
     * returns true if user was already signed-in or if sign-in was successful
     * returns false otherwise
     */
    suspend fun auth(): Boolean {
        // An existing sign-in returns early, so the stored token is not cleared and the device is
        // not registered again.
        if (anonymousAuthHelper.isSignedIn()) {
            return true
        }
        // The application instance is the Context passed to device registration.
        val app = WebPhoneApplication.instance
        // clean old token
        pairConfig.setToken(null)
        // First of all, needs to make sure App itself auth is good by server.
        if (!verifyAppAuth()) {
            // The pairing token stays cleared when authorization fails.
            return false
        }
        // now register the device
        return registerDevice(app)
    }

    /**
     * Forgets the sign-in and the pairing token after an unrecoverable pairing error, so the next
     * auth() signs in and registers the device again.
     */
    fun unpair() {
        pairConfig.setToken(null)
        anonymousAuthHelper.signOut()
    }

    /**
     * Turns the AppAuth token callback into a suspend result. A suspendCoroutine continuation must
     * be resumed exactly once, and each callback path resumes it once.
     */
    private suspend fun verifyAppAuth() = suspendCoroutine<Boolean> { cont ->
        anonymousAuthHelper.performTokenRequest(AuthRequestCallback(cont))
    }

    /**
     * Resumes with false after resetting the anonymous auth state, or with true after storing the
     * reporting ids and clearing phone state.
     */
    private suspend fun registerDevice(context: Context) = suspendCoroutine<Boolean> { cont ->
        SignalApi.registerDevice(context, RegisterDeviceRequest().withOs("Android"), object : SetupCallback<DeviceRegistrationResponse> {
            override fun onFailure(error: SignalException?, statusCode: Int, headers: Map<String, List<String>>?) {
                Logger.d(TAG, "failed registering device", error)
                anonymousAuthHelper.signOut()
                cont.resume(false)
                // The error is reported after the caller has been resumed, and it may be null.
                SentryErrorReporter.getInstance().captureException(error)
            }

            override fun onSuccess(result: DeviceRegistrationResponse?, statusCode: Int, headers: Map<String, List<String>>?) {
                // store account and session ids for reporting
                ReportingManager.setUserId(context, anonymousAuthHelper.userId)
                ReportingManager.setSessionId(context, anonymousAuthHelper.accessToken)
                phoneRepository.clearState()
                cont.resume(true)
            }
        })
    }

    /**
     * Only the exception decides the outcome, so a null response with no exception counts as
     * success.
     */
    private class AuthRequestCallback(private val continuation: Continuation<Boolean>) : AuthorizationService.TokenResponseCallback {
        override fun onTokenRequestCompleted(response: TokenResponse?, ex: AuthorizationException?) {
            if (ex != null) {
                // Failure
                continuation.resume(false)
                SentryErrorReporter.getInstance().captureException(ex)
                return
            }

            // Success
            continuation.resume(true)
        }
    }
}
