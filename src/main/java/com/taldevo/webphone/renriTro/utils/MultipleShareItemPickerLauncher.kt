/*
 * Turns a picker that returns several URIs into one that returns share items. Each picked URI is
 * rewritten as a URI under the app's file-provider authority and handed to the factory. The
 * caller's callback gets the items that were built, in the order they were picked, once per picker
 * result.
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

class MultipleShareItemPickerLauncher(
    private val appContext: Context,
    private val feedUriProvider: ShareItemFactory,
    private val pickerLauncher: FilePickerResultSource<List<Uri>>,
) : FilePickerResultSource<List<ShareItem>> {

    companion object {
        private const val TAG = "MultipleShareItemPickerLauncher"
    }

    override fun subscribe(result: (files: List<ShareItem>) -> Unit) {
        Logger.info(TAG, "launch")
        pickerLauncher.subscribe { uris ->
            val shareItems = mutableListOf<ShareItem>()
            uris.forEach {
                val providerUri = FileUtils.toProviderUri(appContext, WebPhoneApplication.fileProviderAuthority, it)
                val shareItem = feedUriProvider.createShareItemFromUri(appContext, providerUri)
                // A URI the factory turns down (null) is left out without notice, so the list can
                // be shorter than the selection or even empty.
                if (shareItem == null) return@forEach
                shareItems.add(shareItem)
            }
            result(shareItems)
        }
    }
}
