package com.taldevo.webphone.pairing

import android.content.Context
import android.net.Uri
import com.taldevo.log.Logger
import com.taldevo.webphone.applicationFeatures.FeatureFlagsAccessor
import com.taldevo.webphone.backend.auth.AuthError

open class UriCodeHandler(
    private val context: Context,
    private val pairingUriProcessor: PairingUriProcessor
) : BaseCodeHandler(context, ConnectCodeType.URI) {
    override fun handleCode(uri: String?, callback: PairingCodeHandler.ResultCallback) {
        // getQueryParameter throws on an opaque Uri (for example "mailto:x"); that case is
        // reported as a general error.
        val tmParam = try {
            uri?.let { Uri.parse(it).getQueryParameter("tm") }
        } catch (e: UnsupportedOperationException) {
            Logger.exception(TAG, "Can't get query parameter from opaque Uri", e)
            callback.onError(AuthError.GeneralError)
            return
        }

        // without multi-account support, a code carrying a "tm" parameter is not paired
        if (!FeatureFlagsAccessor.get(context).isMultiAccountEnabled() && tmParam != null) {
            // Reported through onUnsupportedCode, not onError.
            callback.onUnsupportedCode()
            return
        }
        // a plain web link is not a pairing code
        if (uri != null && Regex("http[s]?://w.company.example/ps[el]").matches(uri)) {
            // These links are reported as needing an update, not as an error.
            callback.onWebAppUpdateRequired()
            return
        }
        val token = uri?.let { pairingUriProcessor.extractUserCode(context, it) }
        // A null token is a general error. Otherwise the caller is told it is authorizing before
        // the base class handles the extracted token.
        if (token == null) callback.onError(AuthError.GeneralError)
        else {
            callback.onCodeParsed()
            super.handleCode(token, callback)
        }
    }

    companion object {
        private const val TAG = "UriCodeHandler"
    }
}
