/*
 * Opens the system picker for several documents of any type and forwards the chosen uris as one
 * list to the callback stored by the most recent subscribe.
 */
package com.taldevo.webphone.utils.file.picker

import android.net.Uri
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts
import com.taldevo.log.Logger

class MultipleFilesPickerLauncher(
    resultCaller: ActivityResultCaller
) : FilePickerResultSource<List<Uri>> {
    private val launcher = resultCaller.registerForActivityResult(
        ActivityResultContracts.OpenMultipleDocuments(),
    ) {
        deliverResult(it)
    }
    private var callback: ((List<Uri>) -> Unit)? = null

    override fun subscribe(result: (List<Uri>?) -> Unit) {
        Logger.log(TAG, "launch")
        callback = result
        launcher.launch(arrayOf("*/*"))
    }

    private fun deliverResult(pickerResult: List<Uri>?) {
        // Only a null list is dropped; any non-null list, including an empty one, goes to the
        // subscriber.
        if (pickerResult == null) {
            return
        }

        callback?.invoke(pickerResult)
    }

    companion object {
        private const val TAG = "MultipleFilesPickerLauncher"
    }
}
