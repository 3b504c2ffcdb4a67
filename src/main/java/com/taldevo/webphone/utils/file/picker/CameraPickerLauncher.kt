/*
 * Takes a photo with the camera into a uri from ImageCaptureFile and reports that uri, or null if
 * no picture was taken. subscribe stores a callback that closes over the uri and launches the
 * capture. onActivityResult later feeds the Boolean result into that callback.
 */
package com.taldevo.webphone.utils.file.picker

import android.content.Context
import android.net.Uri
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts
import com.taldevo.log.Logger
import com.taldevo.utils.ImageCaptureFile

class CameraPickerLauncher(
    private val context: Context,
    resultCaller: ActivityResultCaller
) : FilePickerResultSource<Uri> {
    private val launcher = resultCaller.registerForActivityResult(ActivityResultContracts.TakePicture()) {
        onActivityResult(it)
    }
    private var callback: ((Boolean) -> Unit)? = null

    override fun subscribe(result: (Uri?) -> Unit) {
        Logger.log(TAG, "launch")
        val uri = ImageCaptureFile(context).uri

        // If ImageCaptureFile gives no uri, nothing is launched and result is never called.
        if (uri != null) {
            // hand the capture uri to the caller only when a picture was taken
            callback = { isSuccess ->
                if (isSuccess) {
                    result.invoke(uri)
                } else {
                    result.invoke(null)
                }
            }
            launcher.launch(uri)
        }
    }

    private fun onActivityResult(callingResult: Boolean) {
        callback?.invoke(callingResult)
    }

    companion object {
        private const val TAG = "CameraPickerLauncher"
    }
}
