package com.taldevo.webphone.utils.file.picker

import android.net.Uri
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts
import com.taldevo.log.Logger

class GalleryPickerLauncher(
    resultCaller: ActivityResultCaller
) : FilePickerResultSource<Uri> {
    private val launcher = resultCaller.registerForActivityResult(ActivityResultContracts.OpenDocument()) {
        deliverResult(it)
    }
    private var callback: ((Uri) -> Unit)? = null

    override fun subscribe(result: (Uri?) -> Unit) {
        Logger.log(TAG, "launch")
        // Each subscribe replaces the stored callback, so only the most recent subscriber gets the
        // result.
        callback = result
        launcher.launch(arrayOf("image/*"))
    }

    private fun deliverResult(pickerResult: Uri?) {
        if (pickerResult == null) {
            return
        }

        callback?.invoke(pickerResult)
    }

    companion object {
        private const val TAG = "GalleryPickerLauncher"
    }
}
