/*
 * Wraps the compose-note activity as a result source. The constructor registers the contract, and
 * subscribe stores the caller's callback and launches. The registered handler then passes the
 * returned note, which may be null, to the stored callback.
 */
package com.taldevo.webphone.renriTro.view.note

import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import com.taldevo.log.Logger
import com.taldevo.webphone.utils.file.picker.FilePickerResultSource
import com.taldevo.webphone.utils.file.picker.launchDefault

class NotePickerLauncher(resultCaller: ActivityResultCaller) : FilePickerResultSource<String?> {
    private val launcher: ActivityResultLauncher<Unit>
    private var callback: ((String?) -> Unit)? = null

    companion object {
        private const val TAG = "NotePickerLauncher"
    }

    /**
     * AndroidX requires registration before the caller is started, so this object must be created
     * early, for example while the caller is being created.
     */
    init {
        launcher = resultCaller.registerForActivityResult(ComposeNoteContract()) { note ->
            deliverResult(note)
        }
    }

    private fun deliverResult(note: String?) {
        callback?.invoke(note)
    }

    override fun subscribe(result: (String?) -> Unit) {
        Logger.log(TAG, "launch")
        callback = result
        launcher.launchDefault()
    }
}
