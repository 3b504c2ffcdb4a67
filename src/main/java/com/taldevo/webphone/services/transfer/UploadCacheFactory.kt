/*
 * Creates the file store for uploads, backed by the upload subdirectory of the app cache.
 */
package com.taldevo.webphone.services.transfer

import android.content.Context

internal object UploadCacheFactory {
    private const val UPLOAD_DIR_NAME = "upload"

    fun createUploadCache(context: Context): TransferFileStore = FileCache(context, UPLOAD_DIR_NAME)
}
