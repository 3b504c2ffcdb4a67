/*
 * Runs the contacts step of the remote-connect onboarding. hideContacts asks PhoneNumberVerifier
 * for READ_CONTACTS only when SetupPermissions reports no contacts access; refreshContacts skips
 * the check entirely; showContacts only forwards to the navigator's showConnectError. The
 * permission path and the skip path both end in completeContactsStep, which first records CONTACTS
 * as completed in RemoteConfig and then calls navigator.showProgress. attachView, start and stop
 * do nothing.
 */
package com.taldevo.webphone.app.flow.remote_connect.boarding.contacts

import android.Manifest
import com.taldevo.log.Logger
import com.taldevo.webphone.app.main.base.ui.ScreenView
import com.taldevo.webphone.app.remote_connect.PhoneNumberVerifier
import com.taldevo.webphone.app.remote_connect.RemoteConfig
import com.taldevo.webphone.app.remote_connect.RemoteConnectView
import com.taldevo.webphone.setup.SetupPermissions

class ContactsController(
    private var navigator: RemoteConnectView,
    private val permissionsProvider: SetupPermissions,
    private var permissionRequest: PhoneNumberVerifier,
    private var remoteConnectConfig: RemoteConfig
) : ContactsView2 {

    companion object {
        const val TAG = "ContactsController"
    }

    override fun showContacts() {
        navigator.showConnectError()
    }

    override fun hideContacts() {
        // When access is already held, no request is made and the callback is called directly with
        // true, so both branches reach completeContactsStep.
        if (!permissionsProvider.hasContactsAccess()) {
            // onPermissionResult is the callback here; its granted value is only logged and never
            // changes the outcome.
            permissionRequest.verifyPhoneNumbers(
                listOf(Manifest.permission.READ_CONTACTS),
                ::onPermissionResult
            )
        } else {
            onPermissionResult(true)
        }
    }

    override fun refreshContacts() {
        Logger.log(TAG, "skipClicked")
        // Completes the step without checking or requesting the permission.
        completeContactsStep()
    }

    private fun onPermissionResult(granted: Boolean) {
        Logger.log(TAG, "onPermissionResult $granted")
        completeContactsStep()
    }

    // The step counts as done whether or not the permission was granted.
    private fun completeContactsStep() {
        // The config records CONTACTS as completed before showProgress is called, so whatever
        // showProgress triggers already sees the step as done.
        remoteConnectConfig.setPageCompleted(RemoteConnectView.RemoteConnectStep.CONTACTS, true)
        navigator.showProgress()
    }

    override fun attachView(view: ScreenView) {
    }

    override fun start() {
    }

    override fun stop() {
    }
}
