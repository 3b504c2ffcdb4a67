/*
 * Creates an empty JPEG file in the app's external pictures directory and exposes it as a content
 * Uri through FileProvider, so another app can write an image into it. The Uri is built once,
 * while the object is being constructed.
 */
package com.taldevo.utils

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.util.Log
import androidx.core.content.FileProvider
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ImageCaptureFile(context: Context, private val name: String = buildImageName()) {

    companion object {
        private fun buildImageName() = "IMG_" + SimpleDateFormat("yyyyMMdd_HHmmsss", Locale.US).format(Date())
    }

    val uri: Uri? = createFileUri(context)

    private fun createFileUri(context: Context): Uri? {
        // A null file means creation failed, so uri stays null and FileProvider is never asked
        // about a file that does not exist.
        val imageFile = createTempImageFile(context) ?: return null
        return FileProvider.getUriForFile(context, context.packageName + ".fileprovider", imageFile)
    }

    private fun createTempImageFile(context: Context): File? {
        try {
            return File.createTempFile(
                name,
                ".jpg",
                context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            )
        } catch (ex: IOException) {
            Log.e("feed", "createImageFile fail: ${ex.localizedMessage}")
        }
        return null
    }
}
