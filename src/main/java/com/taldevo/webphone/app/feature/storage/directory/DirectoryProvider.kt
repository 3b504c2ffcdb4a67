/*
 * Chooses the storage directory layout: a MediaDirectories instance when
 * DeviceUtils.useMediaDirectories() is true, and a StandardDirectoryProvider otherwise, both given
 * the app_name string resource.
 */
package com.taldevo.webphone.app.feature.storage.directory

import android.content.Context
import com.hp.quickdrop.R
import com.taldevo.common.services.storage.directory.StandardDirectoryProvider
import com.taldevo.common.services.storage.directory.StorageDirectoryProvider
import com.taldevo.webphone.utils.DeviceUtils

object DirectoryProvider {
    fun provide(context: Context): StorageDirectoryProvider =
        if (DeviceUtils.useMediaDirectories()) {
            MediaDirectories(context, context.getString(R.string.app_name))
        } else {
            StandardDirectoryProvider(context, context.getString(R.string.app_name))
        }
}
