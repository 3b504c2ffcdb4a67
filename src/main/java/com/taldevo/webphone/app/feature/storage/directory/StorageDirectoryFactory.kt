/*
 * Wires a ReceivedFilesAction to the absolute path of the base directory chosen by
 * DirectoryProvider and to this context's analytics report, so refresh() opens the browser at that
 * folder.
 */
package com.taldevo.webphone.app.feature.storage.directory

import android.content.Context
import app.permissions.Analytics

object StorageDirectoryFactory {
    fun create(context: Context): StorageDirectoryView {
        val storageDirectory = DirectoryProvider
            .provide(context).baseDirectory
        val analyticsReport = Analytics.getAnalyticsReport(context)
        return ReceivedFilesAction(
            context,
            storageDirectory.absolutePath,
            analyticsReport
        )
    }
}
