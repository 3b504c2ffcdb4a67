/*
 * On API 29 and later, first tries to delete the uri directly. If the system throws
 * RecoverableSecurityException, the action intent carried by that exception is launched through
 * FileDeleteLauncher, and the coroutine waits for the user's consent. Any other SecurityException
 * shows a toast and yields false.
 */
package com.taldevo.common.services.storage.files

import android.app.Activity
import android.app.RecoverableSecurityException
import android.net.Uri
import android.os.Build.VERSION_CODES
import android.widget.Toast
import androidx.activity.result.IntentSenderRequest
import androidx.annotation.RequiresApi
import com.taldevo.log.Logger
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@RequiresApi(VERSION_CODES.Q)
class RecoverableFileDeleter(
    private val activity: Activity,
    private val deleteLauncher: FileDeleteLauncher
) : UriAccessChecker {

    override suspend fun hasAccess(uri: Uri?): Boolean {
        if (uri == null) {
            Logger.debug(TAG, "uri is null")
            return false
        }
        // The continuation is resumed exactly once on each path: directly after a successful
        // delete, directly in the SecurityException branch, or later by the launcher in the
        // recoverable case.
        return suspendCoroutine { continuation ->
            try {
                Logger.debug(TAG, "delete ${Logger.sanitize(uri)}")
                activity.contentResolver.delete(uri, null, null)
                continuation.resume(true)
            } catch (e: RecoverableSecurityException) {
                Logger.debug(TAG, "security exception - retry with permission")
                val intentSenderRequest = IntentSenderRequest.Builder(e.userAction.actionIntent.intentSender).build()
                deleteLauncher.requestDeletion(uri, continuation, intentSenderRequest)
            } catch (e: SecurityException) {
                Logger.debug(TAG, "no permission to delete ${Logger.sanitize(uri)}")
                Toast.makeText(activity, "Can't delete this file", Toast.LENGTH_SHORT).show()
                continuation.resume(false)
            }
        }
    }

    companion object {
        private const val TAG = "RecoverableFileDeleter"
    }
}
