/*
 * Checks for the legacy appName folder under the external storage root and, if present, schedules
 * a one-time CopyLegacyWorker with that path and rootDir as input data.
 */
package com.taldevo.common.services.storage.directory

import android.content.Context
import android.os.Environment
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.taldevo.log.Logger
import java.io.File
import java.util.concurrent.Callable

class CopyLegacyTask(
    private val context: Context,
    private val appName: String,
    private val rootDir: String
) : Callable<Boolean> {
    companion object {
        const val TAG = "CopyLegacyTask"
    }
    override fun call(): Boolean {
        val legacyFolder = File(Environment.getExternalStorageDirectory(), appName)
        val legacyPath = legacyFolder.absolutePath
        val legacy = File(legacyPath)
        if(!legacy.exists()) {
            Logger.debug(TAG, "no legacy folder")
            // False here means there is nothing to migrate, not a failure.
            return false
        }

        val data = Data.Builder()
            .putString(CopyLegacyWorker.ROOT_DIR_KEY, rootDir)
            .putString(CopyLegacyWorker.LEGACY_DIR_KEY, legacyPath)
            .build()
        val request = OneTimeWorkRequestBuilder<CopyLegacyWorker>()
            .setInputData(data)
            .build()
        WorkManager.getInstance(context).enqueue(request)
        // True only means the copy was enqueued; WorkManager runs it later, so the files may not
        // have moved yet when call returns.
        return true
    }
}
