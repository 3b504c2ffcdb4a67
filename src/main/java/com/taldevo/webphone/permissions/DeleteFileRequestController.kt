/*
 * Routes a batch of file requests by storage model. On Android Q and later it walks the requests
 * itself, and otherwise it hands the work to the view's legacy path.
 */
package com.taldevo.webphone.permissions

import android.os.Build
import com.taldevo.common.services.storage.files.UriAccessChecker
import com.taldevo.log.Logger
import com.taldevo.webphone.services.transfer.delete.DeleteFileRequest
import com.taldevo.webphone.services.transfer.delete.UriResolver
import com.taldevo.webphone.utils.launchInMain

class DeleteFileRequestController(
    private val view: DeleteFileView,
    private val deleteFileHandler: UriResolver,
    private val storageFileDeleter: UriAccessChecker,
    private val deleteFileRequestModels: List<DeleteFileRequest>
) {

    companion object {
        const val DeleteFileRequestControllerTag = "DeleteFileRequestController"
    }

    /**
     * Computed once at construction, and read by startDeletion to choose between the two paths.
     */
    private val scopedStorage = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    fun deleteFiles() {
        Logger.d(DeleteFileRequestControllerTag, "deleteFiles count: ${deleteFileRequestModels.size}")
        launchInMain {
            deleteFileRequestModels.forEach {
                Logger.d(DeleteFileRequestControllerTag, "deleteFile id:${it.fileId} type: ${it.type}")
                // Each request's type and file id are turned into a URI by the resolver before
                // being passed to the access checker.
                val uri = deleteFileHandler.getUri(it.type, it.fileId)
                storageFileDeleter.hasAccess(uri)
            }
            // Runs only after the loop has covered every request; with an empty list it runs
            // straight away.
            view.finish()
        }
    }

    fun startDeletion() {
        if (scopedStorage) {
            deleteFiles()
        } else {
            view.requestLegacyDeletion()
        }
    }

    interface DeleteFileView {
        fun requestLegacyDeletion()
        fun finish()
    }
}
