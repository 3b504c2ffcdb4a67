package com.taldevo.common.services.storage.files

import android.content.Context
import android.net.Uri
import com.taldevo.log.Logger

/**
 * Deletes the uri directly through the content resolver without asking the user, returning false
 * for a null uri or a SecurityException.
 */
class StorageFileDeleter(private val context: Context) : UriAccessChecker {

    override suspend fun hasAccess(uri: Uri?): Boolean {
        if (uri == null) {
            Logger.debug(TAG, "uri is null")
            return false
        }
        return try {
            // A count of 0, when nothing matched, still returns true, because only an exception
            // counts as failure.
            val deletedCount = context.contentResolver.delete(uri, null, null)
            Logger.debug(TAG, "deleted $deletedCount" + "file(s).")
            true
        } catch (e: SecurityException) {
            Logger.error(TAG, "no permission to delete ${Logger.sanitize(uri)}")
            false
        }
    }

    companion object {
        private const val TAG = "StorageFileDeleter"
    }
}
