/*
 * Builds a MirroringProvider: it creates a permission request dispatcher, wraps it with the
 * ServiceCache singleton and the given looper in a MirroringPermissionManager, and returns the
 * provider typed as MirroringApi.
 */
package com.taldevo.webphone.permissions.mirroring

import android.content.Context
import android.os.Looper
import com.taldevo.common.services.cache.ServiceCache
import com.taldevo.webphone.permissions.request.PermissionRequestFactory
import com.taldevo.webrtc.WebRtcSessionController
import mirroring.MirroringApi

class MirroringProviderFactory {
    fun createProvider(
        context: Context,
        webRTCSessionController: WebRtcSessionController,
        looper: Looper
    ): MirroringApi {
        // 105 becomes the notification id of the background request, so hiding that request
        // cancels the notification with this id.
        val permissionRequestDispatcher = PermissionRequestFactory(context).createRequest(
            105
        )
        val mirroringPermissionManager = MirroringPermissionManager(
            context,
            permissionRequestDispatcher,
            ServiceCache.getInstance(),
            looper
        )
        return MirroringProvider(
            webRTCSessionController,
            mirroringPermissionManager
        )
    }
}
