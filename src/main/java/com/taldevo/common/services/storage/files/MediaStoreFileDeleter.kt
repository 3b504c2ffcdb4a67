/*
 * On API 30 and later, asks MediaStore for a delete request covering one uri and hands its intent
 * sender to FileDeleteLauncher. The coroutine then suspends until the user answers. The result is
 * true on approval and false for a null uri or a denial.
 */
package com.taldevo.common.services.storage.files

import android.app.Activity
import android.net.Uri
import android.os.Build.VERSION_CODES
import android.provider.MediaStore
import androidx.activity.result.IntentSenderRequest
import androidx.annotation.RequiresApi
import com.taldevo.log.Logger
import kotlin.coroutines.suspendCoroutine

@RequiresApi(VERSION_CODES.R)
class MediaStoreFileDeleter(
    private val activity: Activity,
    private val deleteLauncher: FileDeleteLauncher
) : UriAccessChecker {

    override suspend fun hasAccess(uri: Uri?): Boolean {
        if (uri == null) {
            Logger.debug(TAG, "uri is null")
            return false
        }
        Logger.debug(TAG, "delete ${Logger.sanitize(uri)}")
        // createDeleteRequest takes a collection, so the single uri is wrapped in a one-element
        // list.
        val pendingIntent = MediaStore.createDeleteRequest(activity.contentResolver, listOf(uri))
        val request = IntentSenderRequest.Builder(pendingIntent.intentSender).build()
        // Resumed later by FileDeleteLauncher when the confirmation result comes back.
        return suspendCoroutine { continuation ->
            deleteLauncher.requestDeletion(uri, continuation, request)
        }
    }

    companion object {
        private const val TAG = "RecoverableFileDeleter"
    }
}
