/*
 * Shows a directory as a scrolling list and hands each user action to a FileBrowserController2,
 * which reports back through the FileBrowserCallback methods implemented here. onCreate reads the
 * root path from the intent, builds the adapter and the controller, registers itself as callback
 * and calls start, which lists the first directory into onDirectoryListed. Row taps go to
 * controller.open and the back key to controller.goUp. The file action dialog maps its buttons
 * onto close, refresh and release. onLoadStarted finishes the activity, and onDestroy detaches the
 * callback.
 */
package com.taldevo.webphone.file_browser

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.hp.quickdrop.R
import com.taldevo.log.Logger
import com.taldevo.webphone.file_browser.view.FileListAdapter
import com.taldevo.webphone.file_browser.view.FilePreviewRenderer
import com.taldevo.webphone.utils.file.FileActionDialog
import com.taldevo.webphone.utils.file.FileActions
import thumbnail.ThumbnailLoaderImpl
import model.FileItem

class FileBrowserActivity : AppCompatActivity(), FileBrowserCallback {
    private lateinit var adapter: FileListAdapter
    private lateinit var controller: FileBrowserController2

    companion object {
        const val TAG = "FileBrowserActivity"
        const val EXTRA_ROOT_DIR_PATH = "file_browser.EXTRA_ROOT_DIR_PATH"
    }

    override fun onDirectoryListed(name: String, files: List<FileItem>) {
        Logger.debug(TAG, "show directory ${Logger.redact(name)}")
        // The title shows only the directory's own name, not its full path.
        findViewById<AppCompatTextView>(com.taldevo.webphone.R.id.txtTitle).text = name
        onFilesAdded(files)
    }

    override fun onLoadFailed() {
        Logger.debug(TAG, "showFileOpenDialog")
        // Each button acts on the file the controller stored as selected when open raised this
        // dialog.
        with(FileActionDialog()) {
            // Only these two flags are passed explicitly, the others keep their defaults
            showFileActionDialog(
                this@FileBrowserActivity,
                showShare = false,
                showDetails = false,
                onFileAction = object : FileActionDialog.FileActionListener {
                    override fun onDelete() {
                        controller.close()
                    }
                    override fun onOpen() {
                        controller.refresh()
                    }
                    override fun onCopy() {
                        controller.release()
                    }
                    override fun onShare() {}
                    override fun onDetails() {}
                }
            )
        }
    }

    override fun onFilesAdded(files: List<FileItem>) {
        adapter.submitFiles(files)
    }

    override fun onBackPressed() {
        // super is not called, so back walks up one directory; at the root the controller calls
        // onLoadStarted, which closes the screen.
        controller.goUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_file_browser)

        val rootDirPath = intent.getStringExtra(EXTRA_ROOT_DIR_PATH)
        // Without a root path there is nothing to list, so the activity closes before the
        // controller is created.
        if (rootDirPath.isNullOrEmpty()) {
            Logger.debug(TAG, "called without root dir uri")
            finish()
            return
        }

        val previewRenderer = FilePreviewRenderer(
            applicationContext,
            ThumbnailLoaderImpl(this.applicationContext)
        )

        // The click lambda reads controller only when a row is tapped, and by then the assignment
        // below has run.
        adapter = FileListAdapter(applicationContext, previewRenderer) { controller.open(it) }

        findViewById<RecyclerView>(com.taldevo.webphone.R.id.rvFiles).apply {
            // Qualified because inside apply the bare name adapter means the RecyclerView's own
            // property.
            adapter = this@FileBrowserActivity.adapter
            addItemDecoration(DividerItemDecoration(applicationContext, DividerItemDecoration.VERTICAL))
        }

        val fileActions = FileActions(applicationContext)
        controller = FileBrowserController(fileActions, rootDirPath)
        controller.setCallback(this)
        // setCallback must come first, since start lists the directory straight into the callback.
        controller.start()
    }

    override fun onDestroy() {

        super.onDestroy()
        // The controller is not created when the activity finishes early in onCreate
        if (::controller.isInitialized) {
            controller.stop()
        }
    }

    override fun onLoadStarted() {
        finish()
    }
}
