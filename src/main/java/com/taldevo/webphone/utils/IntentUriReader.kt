/*
 * Turns the data URI and the clip data URIs of an incoming intent into a list of URIs.
 */
package com.taldevo.webphone.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.taldevo.utils.FileUtils
import com.taldevo.webphone.WebPhoneApplication

class IntentUriReader(
    private val context: Context
) {
    fun getUris(intent: Intent): List<Uri> {
        val rawUri = intent.data?.let {
            FileUtils.toContentUri(context, WebPhoneApplication.fileProviderAuthority, it)
        }
        // The converted data URI is used alone only when clipData holds at most one item; for
        // example, data plus three clip items returns those three clip URIs instead.
        if (rawUri != null && (intent.clipData?.itemCount ?: 0) <= 1) {
            return listOf(rawUri)
        }
        return intent.clipData?.let { clipData ->
            val uris = mutableListOf<Uri>()
            for (i in 0 until clipData.itemCount) {
                // Items without a URI are skipped, and when there is no clipData at all the result
                // is an empty list.
                clipData.getItemAt(i)?.uri?.let { uris.add(it) }
            }
            uris
        } ?: listOf()
    }
}
