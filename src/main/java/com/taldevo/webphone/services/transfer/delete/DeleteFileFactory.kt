/*
 * Builds the two sides of file deletion: a storage deleter chosen by the running Android level,
 * and a requester that sends delete intents to the user. The requester gets two launchers, one
 * that starts the activity directly and one that posts a notification. A companion setup check,
 * built from display and companion-device helpers, decides which launcher it uses.
 */
package com.taldevo.webphone.services.transfer.delete

import android.content.Context
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import com.hp.quickdrop.R
import com.taldevo.common.services.storage.files.FileDeleteLauncher
import com.taldevo.common.services.storage.files.MediaStoreFileDeleter
import com.taldevo.common.services.storage.files.RecoverableFileDeleter
import com.taldevo.common.services.storage.files.StorageFileDeleter
import com.taldevo.common.services.storage.files.UriAccessChecker
import com.taldevo.companion.CompanionDeviceProvider
import com.taldevo.utils.DisplayHelper
import com.taldevo.webphone.utils.CompanionSetupChecker

class DeleteFileFactory {
    /**
     * Each launcher-backed branch builds its own FileDeleteLauncher from the activity's content
     * resolver and the activity itself. Whichever branch runs, the caller receives it only as a
     * UriAccessChecker.
     */
    fun createFileStorage(activity: AppCompatActivity): UriAccessChecker {
        // Q and every level from R upward get launcher-backed deleters; older levels fall back
        // to StorageFileDeleter.
        return when (Build.VERSION.SDK_INT) {
            Build.VERSION_CODES.Q -> {
                RecoverableFileDeleter(
                    activity,
                    FileDeleteLauncher(activity.contentResolver, activity)
                )
            }
            in Build.VERSION_CODES.R..Int.MAX_VALUE -> {
                MediaStoreFileDeleter(
                    activity,
                    FileDeleteLauncher(activity.contentResolver, activity)
                )
            }
            else -> StorageFileDeleter(
                activity
            )
        }
    }

    /**
     * Both launchers use the given context. Only the notification launcher gets notificationId and
     * the notification text from the string resource.
     */
    fun createDeleteFileTask(context: Context, notificationId: Int): FileListCallback {
        val foregroundRequest = ContextActivityLauncher(context)
        val backgroundRequest = NotificationFileLauncher(
            context,
            notificationId,
            context.getString(R.string.london_delete_file_notification_text)
        )
        return DeleteFileRequester(
            backgroundRequest,
            foregroundRequest,
            CompanionSetupChecker(DisplayHelper(), CompanionDeviceProvider.getInstance(context)),
            context
        )
    }
}
