/*
 * Turns a system delete-confirmation screen into a suspended boolean answer. requestDeletion
 * stores the uri and continuation, then launches the intent sender. When the result arrives,
 * handleResult deletes the stored uri on RESULT_OK and resumes with true, or resumes with false
 * for any other code. Only one request is held at a time, so a second call before the first result
 * overwrites both pending fields.
 */
package com.taldevo.common.services.storage.files

import android.app.Activity
import android.content.ContentResolver
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.taldevo.log.Logger
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class FileDeleteLauncher(
    contentResolver: ContentResolver,
    caller: ActivityResultCaller
) {
    /**
     * Registered in the constructor because the activity result API only accepts registration
     * before the caller reaches the STARTED state.
     */
    private val launcher: ActivityResultLauncher<IntentSenderRequest> =
        caller.registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result ->
            handleResult(
                contentResolver,
                result
            )
        }

    /**
     * Set by requestDeletion and read by handleResult; it is never cleared, so it keeps the last
     * uri after the result.
     */
    private var pendingUri: Uri? = null

    private fun handleResult(
        contentResolver: ContentResolver,
        result: ActivityResult
    ) {
        Logger.debug(TAG, "result: ${result.resultCode}")
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                Logger.debug(TAG, "permission approved: ${Logger.sanitize(pendingUri)}")
                try {
                    pendingUri?.let { uri ->
                        contentResolver.delete(uri, null, null)
                    }
                } catch (e: SecurityException) {
                    Logger.error(TAG, "can't delete: ${Logger.sanitize(pendingUri)}")
                }
                // Reached after the delete attempt whether or not it threw, so any RESULT_OK
                // resumes the caller with true.
                pendingContinuation?.resume(true)
            }
            else -> {
                Logger.debug(TAG, "permission denied")
                pendingContinuation?.resume(false)
            }
        }
    }

    /**
     * Stays null until requestDeletion runs; in that case a result is only logged and no one is
     * resumed.
     */
    private var pendingContinuation: Continuation<Boolean>? = null

    /**
     * The continuation is resumed later from handleResult, once the user has answered the launched
     * screen.
     */
    fun requestDeletion(uri: Uri, continuation: Continuation<Boolean>, intentSenderRequest: IntentSenderRequest) {
        pendingUri = uri
        pendingContinuation = continuation
        launcher.launch(intentSenderRequest)
    }

    companion object {
        private const val TAG = "FileDeleteLauncher"
    }
}
