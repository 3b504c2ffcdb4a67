/*
 * Builds and shows a bottom sheet of file actions inside the job returned by launchInMain, and
 * hides any option whose flag is false. When a visible option is tapped, it calls the matching
 * FileActionListener method and then dismisses the sheet. The caller reacts to the choice; this
 * class only handles the menu.
 */
package com.taldevo.webphone.utils.file

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.hp.quickdrop.R
import com.taldevo.webphone.ResourceIds.ViewIds
import com.taldevo.webphone.utils.launchInMain
import kotlinx.coroutines.Job

class FileActionDialog {
    /**
     * All five flags default to true, so callers pass false only for the actions a given file
     * cannot take. The sheet is built when the launchInMain block runs, and that block's Job is
     * returned.
     */
    fun showFileActionDialog(
        activity: Activity,
        showCopy: Boolean = true,
        showShare: Boolean = true,
        showDetails: Boolean = true,
        showOpen: Boolean = true,
        showDelete: Boolean = true,
        onFileAction: FileActionListener
    ): Job = launchInMain {
        val dialog = BottomSheetDialog(activity)
        dialog.setContentView(R.layout.menu_file_options)

        // GONE rather than INVISIBLE takes a hidden option out of the layout, so the remaining
        // rows close up. Each lookup uses !!, so the layout must contain all five ids or this line
        // throws NullPointerException.
        dialog.findViewById<TextView>(ViewIds.copyOption)!!.visibility = if (showCopy) View.VISIBLE else View.GONE
        dialog.findViewById<TextView>(ViewIds.shareOption)!!.visibility = if (showShare) View.VISIBLE else View.GONE
        dialog.findViewById<TextView>(ViewIds.detailsOption)!!.visibility = if (showDetails) View.VISIBLE else View.GONE
        dialog.findViewById<TextView>(ViewIds.openOption)!!.visibility = if (showOpen) View.VISIBLE else View.GONE
        dialog.findViewById<TextView>(ViewIds.deleteOption)!!.visibility = if (showDelete) View.VISIBLE else View.GONE

        // Listeners are attached to hidden rows too, but a GONE row cannot be tapped, so only
        // visible options can fire.
        dialog.findViewById<TextView>(ViewIds.copyOption)!!.setOnClickListener {
            onCopyClick(onFileAction, dialog, it)
        }
        dialog.findViewById<TextView>(ViewIds.shareOption)!!.setOnClickListener {
            onShareClick(onFileAction, dialog, it)
        }
        dialog.findViewById<TextView>(ViewIds.detailsOption)!!.setOnClickListener {
            onDetailsClick(onFileAction, dialog, it)
        }
        dialog.findViewById<TextView>(ViewIds.openOption)!!.setOnClickListener {
            onOpenClick(onFileAction, dialog, it)
        }
        dialog.findViewById<TextView>(ViewIds.deleteOption)!!.setOnClickListener {
            onDeleteClick(onFileAction, dialog, it)
        }

        dialog.show()
    }

    /**
     * The listener runs before dismiss, so it is called while the sheet is still showing. The
     * other four handlers keep the same order.
     */
    private fun onDeleteClick(onFileAction: FileActionListener, dialog: BottomSheetDialog, it: View) {
        onFileAction.onDelete()
        dialog.dismiss()
    }

    private fun onOpenClick(onFileAction: FileActionListener, dialog: BottomSheetDialog, it: View) {
        onFileAction.onOpen()
        dialog.dismiss()
    }

    private fun onDetailsClick(onFileAction: FileActionListener, dialog: BottomSheetDialog, it: View) {
        onFileAction.onDetails()
        dialog.dismiss()
    }

    private fun onShareClick(onFileAction: FileActionListener, dialog: BottomSheetDialog, it: View) {
        onFileAction.onShare()
        dialog.dismiss()
    }

    private fun onCopyClick(onFileAction: FileActionListener, dialog: BottomSheetDialog, it: View) {
        onFileAction.onCopy()
        dialog.dismiss()
    }

    interface FileActionListener {
        fun onOpen()
        fun onDelete()
        fun onCopy()
        fun onShare()
        fun onDetails()
    }
}
