/*
 * Builds the two session-screen controllers from a shared context, navigator and config. Each
 * create call makes a new PhoneRequest and wraps it in only the request use cases that screen
 * needs. The manager and the search therefore never share a PhoneRequest instance.
 */
package com.taldevo.webphone.app.feature.remote_connect.session

import android.content.Context
import app.phonebook.ContactInfoProvider
import com.taldevo.webphone.app.remote_connect.RemoteConfig
import com.taldevo.webphone.app.remote_connect.RemoteConnectView
import com.taldevo.webphone.app.feature.remote_connect.request.DeviceInfoRequest
import com.taldevo.webphone.app.feature.remote_connect.request.ListSessionsRequest
import com.taldevo.webphone.app.feature.remote_connect.request.ReplySession
import com.taldevo.webphone.app.l.remote_connect.session.session_manage.SessionManageController
import com.taldevo.webphone.app.l.remote_connect.session.session_search.SessionSearch
import com.taldevo.webphone.app.l.remote_connect.session.session_search.SessionSearchActions
import com.taldevo.webphone.applicationServices.ServiceSessionController
import com.taldevo.webphone.backend.PhoneRequest
import com.taldevo.webphone.renriTro.RenriTroFactory

class SessionFactory(
    private val context: Context,
    private val navigator: RemoteConnectView,
    private val remoteConnectConfig: RemoteConfig,
) {
    /**
     * The manager gets only the device-info request, plus a ServiceSessionController and the feed
     * data from RenriTroFactory. The storage-permission callback is passed through unchanged.
     */
    fun createSessionManager(storagePermissionToggle: () -> Unit): SessionManageController {
        val phoneRequest = PhoneRequest(context)
        val deviceInfoRequest = DeviceInfoRequest(phoneRequest)
        return SessionManageController(
            deviceInfoRequest,
            ServiceSessionController(context),
            remoteConnectConfig,
            RenriTroFactory.createFeedData(),
            storagePermissionToggle,
            navigator,
        )
    }

    /**
     * Listing and replying share the single PhoneRequest made here. ContactInfoProvider is built
     * fresh from the context on each call.
     */
    fun createSessionSearch(): SessionSearchActions {
        val phoneRequest = PhoneRequest(context)
        val listSessionsRequest = ListSessionsRequest(phoneRequest)
        val replySession = ReplySession(phoneRequest)

        return SessionSearch(
            navigator,
            remoteConnectConfig,
            listSessionsRequest,
            replySession,
            ContactInfoProvider(context),
        )
    }
}
