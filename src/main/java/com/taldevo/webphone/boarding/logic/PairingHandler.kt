/*
 * Drives a pairing code through a PairingCodeHandler and turns its callbacks into results for a
 * ResultNavigator. setPairingCode passes a non-empty code on with this object as the callback.
 * onCodeParsed gives scan feedback and marks the handler as pairing, onUserCode asks for
 * confirmation, and each remaining callback finishes with a result code and optional extras.
 * dispose releases the code handler.
 */
package com.taldevo.webphone.boarding.logic

import android.app.Activity
import android.content.Context
import com.taldevo.log.Logger
import com.taldevo.webphone.applicationFeatures.FeatureFlags
import com.taldevo.webphone.backend.auth.AuthError
import com.taldevo.webphone.pairing.ConnectCodeType
import com.taldevo.webphone.pairing.PairingCodeHandler
import com.taldevo.webphone.utils.player.SoundMuteChecker
import com.taldevo.webphone.utils.player.SoundPlayer

internal class PairingHandler(
    private val context: Context,
    private val pairingActions: ResultNavigator,
    private val codeHandler: PairingCodeHandler,
    private val featureProvider: FeatureFlags,
    private val player: SoundPlayer,
    private val soundConfig: SoundMuteChecker
) : PairingController, PairingCodeHandler.ResultCallback {
    /**
     * Set once a code has been parsed in onCodeParsed and never reset in this class; isPairing
     * returns it.
     */
    var parsed: Boolean = false

    override fun setPairingCode(code: String?) {
        Logger.log(TAG, "handle user code")
        // A null or empty code is dropped without any callback, so isPairing keeps its current
        // value.
        if (!code.isNullOrEmpty()) {
            codeHandler.handleCode(code, this)
        }
    }

    override fun isPairing(): Boolean {
        return parsed
    }

    override fun getType(): ConnectCodeType {
        return codeHandler.getType()
    }

    override fun onSuccess(sid: String) {
        Logger.log(TAG, "received sid")
        // Activity.RESULT_OK carries the session id under EXTRA_PAIRED_SID.
        pairingActions.finishWithResult(Activity.RESULT_OK, mapOf(
            EXTRA_PAIRED_SID to sid
        ))
    }

    override fun onUserCode(code: String) {
        Logger.log(TAG, "onShowConfirmation")
        pairingActions.showConfirmation(code)
    }

    override fun onWebAppUpdateRequired() {
        Logger.log(TAG, "onWebAppUpdateRequired")
        pairingActions.finishWithResult(ERROR_CODE_UPDATE_REQUIRED, null)
    }

    override fun onUnsupportedCode() {
        Logger.log(TAG, "onUnsupportedCode")
        pairingActions.finishWithResult(ERROR_CODE_UNSUPPORTED, null)
    }

    override fun onCodeParsed() {
        Logger.log(TAG, "onCodeParsed")
        com.taldevo.utils.ScanFeedback.onCodeParsed(context)
        // Haptics need both the feature flag on and sound not muted, while the scan feedback above
        // runs either way.
        if (featureProvider.isPlaySoundOnScanEnabled && !soundConfig.isMuted()) {
            player.playHaptics()
        }
        parsed = true
    }

    override fun onError(error: AuthError) {
        Logger.log(TAG, "onFailure error:${error.message}")
        // The result code is 99, and the extras record the code handler's type name and the
        // error's name so the receiver can tell which path failed.
        pairingActions.finishWithResult(ERROR_CODE_FAILURE,
            mapOf(
                    EXTRA_CODE_HANDLER to codeHandler.getType().name,
                    EXTRA_ERROR_NAME to error.name
                )
        )
    }

    override fun dispose() {
        Logger.log(TAG, "Disposed.")
        codeHandler.dispose()
    }

    companion object {
        const val TAG = "PairingHandler"
        const val EXTRA_PAIRED_SID = "EXTRA_PAIRED_SID"
        const val EXTRA_CODE_HANDLER = "EXTRA_CODE_HANDLER"
        const val EXTRA_ERROR_NAME = "EXTRA_ERROR_NAME"
        /**
         * These values are passed to finishWithResult in place of an Activity result code,
         * together with the extras named above.
         */
        const val ERROR_CODE_FAILURE = 99
        const val ERROR_CODE_UNSUPPORTED = 100
        const val ERROR_CODE_UPDATE_REQUIRED = 101
    }
}
