/*
 * Turns file paths or uris into content uris from the app's file provider and hands them to the
 * clipboard or to a viewer app; it also deletes files by path. The path-based methods convert the
 * path with FileUtils and then reuse the uri-based ones.
 */
package com.taldevo.webphone.utils.file

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.hp.quickdrop.R
import com.taldevo.log.Logger
import com.taldevo.utils.FileUtils
import java.io.File
import com.taldevo.webphone.WebPhoneApplication

/**
 * Opens the file viewer, copies to the clipboard and deletes by path. Content uris go out through
 * the app's file provider authority (WebPhoneApplication.fileProviderAuthority).
 */
class FileActions(private val context: Context) {

    // create uri using fileprovider and copy to clipboard
    fun copyToClipboard(fileUri: Uri) {
        val uri = FileUtils.toProviderUri(context, WebPhoneApplication.fileProviderAuthority, fileUri)
        // The content resolver is passed so ClipData can look up the uri's mime type for the clip
        // description.
        val clip = ClipData.newUri(context.contentResolver, "copied file", uri)
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(clip)
    }

    // create uri from file path and copy to clipboard
    fun copyPathToClipboard(filePath: String) {
        val uri = FileUtils.pathToUri(filePath)
        copyToClipboard(uri)
    }

    fun deleteFile(filePath: String): Boolean {
        val file = File(filePath)
        // Returns false both when the file is missing and when delete fails, so callers cannot
        // tell the two apart.
        return file.takeIf { it.exists() }?.delete() ?: false
    }

    fun openFile(uri: Uri?, mime: String?) {
        if (mime == null || uri == null) {
            Logger.log(TAG, "mime and uri can't be null. mime: $mime, uri: ${Logger.describe(uri)}")
            return
        }

        val actionUri = FileUtils.toProviderUri(context, WebPhoneApplication.fileProviderAuthority, uri)

        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.setDataAndType(actionUri, mime)
        // The read grant lets the chosen viewer open the provider uri, which it could not access
        // otherwise.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity, and
        // starting an activity from a non-Activity context without it throws.
        context.startActivity(
            Intent.createChooser(intent, context.getString(R.string.open_file))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    fun openFilePath(filePath: String) {
        openFile(
            uri = FileUtils.pathToUri(filePath),
            mime = FileUtils.getMimeType(context, filePath)
        )
    }

    companion object {
        const val TAG = "FileAction"
    }
}
