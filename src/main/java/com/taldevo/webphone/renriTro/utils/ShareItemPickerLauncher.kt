/*
 * Wraps a picker that returns one URI so the caller gets a share item instead. The URI is changed
 * to a file-provider URI, passed to the factory, and the result, or null, goes to the caller's
 * callback.
 */
package com.taldevo.webphone.renriTro.utils

import android.content.Context
import android.net.Uri
import com.taldevo.log.Logger
import com.taldevo.utils.FileUtils
import com.taldevo.webphone.renriTro.logic.ShareItemFactory
import com.taldevo.webphone.renriTro.model.ShareItem
import com.taldevo.webphone.utils.file.picker.FilePickerResultSource
import com.taldevo.webphone.WebPhoneApplication

class ShareItemPickerLauncher(
    private val appContext: Context,
    private val feedUriProvider: ShareItemFactory,
    private val pickerLauncher: FilePickerResultSource<Uri>,
) : FilePickerResultSource<ShareItem> {

    companion object {
        private const val TAG = "ShareItemPickerLauncher"
    }

    override fun subscribe(result: (file: ShareItem?) -> Unit) {
        Logger.info(TAG, "launch")
        pickerLauncher.subscribe { uri ->
            val item = FileUtils.toProviderUri(appContext, WebPhoneApplication.fileProviderAuthority, uri)
            // If the provider URI can't be made, the factory is never called and the caller gets
            // null.
            if (item == null) {
                result(null)
                return@subscribe
            }
            // The factory's result is passed on as it is, so null also reaches the caller when no
            // item can be built.
            result(feedUriProvider.createShareItemFromUri(appContext, item))
        }
    }
}
