/*
 * Opens the file browser rooted at a given directory path and logs an analytics event each time
 * refresh() is called.
 */
package com.taldevo.webphone.app.feature.storage.directory

import android.content.Context
import android.content.Intent
import com.taldevo.webphone.app.analytics.AnalyticsEvent
import com.taldevo.webphone.app.analytics.AnalyticsReport
import com.taldevo.webphone.file_browser.FileBrowserActivity

class ReceivedFilesAction(
    private val context: Context,
    private val path: String,
    private val analyticsReport: AnalyticsReport
) : StorageDirectoryView {
    override fun refresh() {
        // tapped on received files
        analyticsReport.sendEvent(AnalyticsEvent.MyReceivedFilesTapped)
        // FLAG_ACTIVITY_NEW_TASK lets the launch work from a non-Activity context. The extra key
        // is a bare literal, so the browser has to read exactly the same key.
        context.startActivity(
            Intent(context, FileBrowserActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("file_browser.EXTRA_ROOT_DIR_PATH", path)
        )
    }
}
