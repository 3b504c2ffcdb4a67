/*
 * Manages the files behind share items. It checks whether an item's path lies outside the app's
 * external media directory and deletes item files through FileUtils. It prepares an entity for
 * sharing by moving its file with the injected move task and exposing the result through a
 * FileProvider content URI. Removing the legacy directory is delegated entirely to the injected
 * callable.
 */
package com.taldevo.webphone.renriTro.logic

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import app.renritro.db.ShareItemEntity
import app.renritro.db.withContentAndFilePath
import com.taldevo.common.services.storage.directory.MoveLegacyFileTask
import com.taldevo.utils.FileUtils
import com.taldevo.webphone.renriTro.model.ShareItem
import java.io.File
import java.util.concurrent.Callable

class ShareFileHelper(
    private val context: Context,
    private val moveLegacyFileTask: MoveLegacyFileTask,
    private val deleteLegacyDirTask: Callable<Boolean>
) {

    /**
     * Returns whatever the callable returns; any exception it throws propagates to the caller.
     */
    fun deleteLegacyDir(): Boolean = deleteLegacyDirTask.call()

    /**
     * Returns false when no external media directory exists. Otherwise the prefix is "<parent
     * name>/<dir name>": for example, a directory ending in media/com.example gives
     * "media/com.example", matched case-insensitively anywhere in the path. A null filePath
     * becomes empty, so it counts as outside.
     */
    fun isOutsideExternalMedia(shareItem: ShareItemEntity): Boolean {
        val externalMedia: File? = context.externalMediaDirs.firstOrNull()
        externalMedia?.let { externalMediaDir ->
            val externalMediaAppRoot = externalMediaDir.parentFile?.name ?: ""
            val externalMediaPrefix = externalMediaAppRoot + File.separatorChar + externalMediaDir.name
            return !shareItem.filePath.orEmpty().contains(externalMediaPrefix, ignoreCase = true)
        }
        return false
    }

    fun deleteRenriTroItemFile(shareItem: ShareItem): Boolean {
        return FileUtils.deleteFile(context, shareItem.content, shareItem.extraData?.filePath)
    }

    fun deleteSharedFile(shareItem: ShareItemEntity): Boolean {
        return FileUtils.deleteFile(context, shareItem.content, shareItem.filePath)
    }

    /**
     * Returns null when filePath is null, when the move task yields no file, or when FileProvider
     * rejects the file. Otherwise it returns a copy carrying the content URI and the moved file's
     * absolute path.
     */
    fun prepareForSharing(shareItem: ShareItemEntity): ShareItemEntity? {
        return if (shareItem.filePath != null) {
            val sharedFile: File? = moveLegacyFileTask.withFilePath(shareItem.filePath).call()
            if (sharedFile != null) {
                val uri: Uri? = sharedFile.let {
                    try {
                        // The authority is the package name plus ".fileprovider" and must match a
                        // FileProvider authority declared for the app, or getUriForFile throws.
                        FileProvider.getUriForFile(
                            context,
                            context.packageName + ".fileprovider",
                            it
                        )
                    } catch (ex : IllegalArgumentException) {
                        // Because let is inline, this return exits prepareForSharing itself with
                        // null, not just the lambda.
                        return null
                    }
                }
                shareItem.withContentAndFilePath(
                    uri.toString(),
                    sharedFile.absolutePath
                )
            } else {
                null
            }
        } else {
            null
        }
    }
}
