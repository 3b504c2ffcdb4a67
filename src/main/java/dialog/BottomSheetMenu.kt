/*
 * Shows a bottom sheet where the user picks a file source: camera, gallery or storage. The show
 * method inflates the layout, wires each button and then displays the sheet. Each source option
 * closes the sheet first and then calls the matching Listener method, while cancel only closes it.
 */
package dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.taldevo.webphone.databinding.FileSourceSelectorBinding

class BottomSheetMenu {
    private fun bindClickListeners(dialog: Dialog, binding: FileSourceSelectorBinding, listener: Listener) {
        binding.cameraOptionButton.setOnClickListener {
            onPhotoClicked(dialog, listener, it)
        }
        binding.galleryOptionButton.setOnClickListener {
            onGalleryClicked(dialog, listener, it)
        }
        binding.storageOptionButton.setOnClickListener {
            onStorageClicked(dialog, listener, it)
        }
        binding.cancelOptionButton.setOnClickListener {
            dismissOnly(dialog, it)
        }
    }

    private fun onPhotoClicked(dialog: Dialog, listener: Listener, view: View) {
        // The sheet is dismissed before the callback runs, so the listener acts with the sheet
        // already gone.
        dialog.dismiss()
        listener.onPhotoPicked()
    }

    private fun onGalleryClicked(dialog: Dialog, listener: Listener, view: View) {
        dialog.dismiss()
        listener.onGalleryPicked()
    }

    private fun onStorageClicked(dialog: Dialog, listener: Listener, view: View) {
        dialog.dismiss()
        listener.onStoragePicked()
    }

    /**
     * On this cancel path the listener hears nothing, so callers cannot tell a cancel from the
     * sheet simply closing.
     */
    private fun dismissOnly(dialog: Dialog, view: View) {
        dialog.dismiss()
    }

    /**
     * Callers implement this to learn which source was chosen, and at most one method runs for
     * each tap.
     */
    interface Listener {
        fun onPhotoPicked()

        fun onGalleryPicked()

        fun onStoragePicked()
    }

    fun show(activity: Activity, listener: Listener) {
        val dialog = BottomSheetDialog(activity)
        val binding = FileSourceSelectorBinding.inflate(dialog.layoutInflater)
        dialog.setContentView(binding.root)
        bindClickListeners(dialog, binding, listener)
        dialog.show()
    }
}
