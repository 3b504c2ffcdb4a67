/*
 * Turns a list of delete requests into a single intent aimed at DeleteFileRequestActivity, then
 * hands that intent to one of two IntentCallbacks.
 */
package com.taldevo.webphone.services.transfer.delete

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.taldevo.webphone.permissions.DeleteFileRequestActivity
import com.taldevo.webphone.utils.CompanionSetupChecker

/**
 * Launches the delete request through the foreground request when foreground
 * actions are possible, otherwise through the background request.
 */
class DeleteFileRequester(
    private val backgroundRequest: IntentCallback,
    private val foregroundRequest: IntentCallback,
    private val foregroundActionUtils: CompanionSetupChecker,
    private val appContext: Context
) : FileListCallback {

    /**
     * The request list is copied into an ArrayList inside a nested Bundle under one key, and that
     * Bundle is added as an extra under a second key. The receiving activity has to unwrap both
     * keys.
     */
    private fun createIntent(deleteFileRequests: List<DeleteFileRequest>) = Intent(
        appContext,
        DeleteFileRequestActivity::class.java
    ).apply {
        val bundle = Bundle()
        bundle.putParcelableArrayList(
            "com.taldevo.webphone.permissions.FILE_DELETE_REQUEST_MODELS_KEY",
            ArrayList(deleteFileRequests)
        )
        putExtra(
            "com.taldevo.webphone.permissions.BUNDLE_REQUEST_KEY",
            bundle
        )
        // NEW_TASK allows the start from a non-activity context such as the application context.
        // REORDER_TO_FRONT brings a running instance forward instead of stacking another one.
        addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    /**
     * The intent is built fresh on each call, after the readiness check has picked the callback.
     * An empty list still produces and sends an intent.
     */
    override fun onItems(deleteFileRequests: List<DeleteFileRequest>) {
        if (foregroundActionUtils.isReady()) {
            foregroundRequest.onIntent(
                createIntent(deleteFileRequests)
            )
        } else {
            backgroundRequest.onIntent(
                createIntent(deleteFileRequests)
            )
        }
    }
}
