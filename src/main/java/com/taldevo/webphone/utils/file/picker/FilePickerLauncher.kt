/*
 * Lets the user pick one document of any type through the system picker and passes its uri to the
 * latest subscriber. subscribe stores the callback first, then launches the picker.
 */
package com.taldevo.webphone.utils.file.picker

import android.net.Uri
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts
import com.taldevo.log.Logger

class FilePickerLauncher(
    resultCaller: ActivityResultCaller
) : FilePickerResultSource<Uri> {
    private val launcher = resultCaller.registerForActivityResult(ActivityResultContracts.OpenDocument()) {
        deliverResult(it)
    }
    private var callback: ((Uri) -> Unit)? = null

    override fun subscribe(result: (Uri?) -> Unit) {
        Logger.log(TAG, "launch")
        callback = result
        launcher.launch(arrayOf("*/*"))
    }

    private fun deliverResult(pickerResult: Uri?) {
        // A cancelled pick gives null, which is dropped here, so the subscriber is never called
        // with null even though its type allows it.
        if (pickerResult == null) {
            return
        }

        callback?.invoke(pickerResult)
    }

    companion object {
        private const val TAG = "FilePickerLauncher"
    }
}
