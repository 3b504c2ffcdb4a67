/*
 * Hosts the support flow's pages and answers their requests for runtime permissions, overlay
 * permission and QR pairing. onCreate wires PermissionsProvider and ControllerFactory into a
 * PageNavigator, whose page changes call setView. setView binds the view to its controller and
 * swaps the view into the page container. Each request stores a one-shot callback in a field, and
 * the matching result (onRequestPermissionsResult, onActivityResult) or the next onStart invokes
 * it and clears it. A new request of the same kind overwrites the stored callback, so only one of
 * each is tracked at a time.
 */
package com.taldevo.webphone.app.support

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.hp.quickdrop.R
import com.taldevo.log.Logger
import com.taldevo.overlay.OverlayIntents
import com.taldevo.webphone.ResourceIds
import com.taldevo.webphone.app.support.boarding.overlay_permission.OverlayPermissionActivity
import com.taldevo.webphone.app.support.boarding.welcome.WelcomeContract
import com.taldevo.webphone.app.support.connect.ConnectController
import com.taldevo.webphone.app.support.connect.ConnectController.ConnectResult
import com.taldevo.webphone.app.support.navigation.ControllerFactory
import com.taldevo.webphone.app.support.navigation.PageNavigator
import com.taldevo.webphone.boarding.logic.PairingHandler
import com.taldevo.webphone.pairing.WebRTCPairingActivity
import permissions.PermissionsCallback
import permissions.PermissionsProvider

class SupportMainActivity : AppCompatActivity(), PermissionsCallback, ConnectController {


    private var permissionCallback: ((Boolean) -> Unit)? = null
    private var overlayPermissionCallback: (() -> Unit)? = null
    private var pairingCallback: ((ConnectResult) -> Unit)? = null

    /**
     * The stored callback is kept until onStart invokes it, not tied to a permission result.
     */
    override fun requestOverlayPermission(result: () -> Unit) {
        overlayPermissionCallback = result
        startActivity(OverlayIntents.createPermissionIntent(applicationContext))
        startService(Intent(this, OverlayPermissionActivity::class.java))
        finish()
    }

    override fun requestPermissions3(
        permissions: List<String>,
        result: (Boolean) -> Unit
    ) {
        permissionCallback = result;
        requestPermissions(permissions.toTypedArray(), PERMISSIONS_REQUEST_CODE)
    }

    override fun setResultCallback(result: (ConnectResult) -> Unit) {
        pairingCallback = result
        // The pairing screen reads these extras, and its result comes back to onActivityResult
        // under PAIRING_REQUEST_CODE.
        Intent(this, WebRTCPairingActivity::class.java).apply {
            putExtra("EXTRAS_SHOW_TITLE", true)
            putExtra("EXTRAS_SHOW_DIALOG", false)
            putExtra("EXTRAS_AUX_SESSION", true)
        }.also {
            startActivityForResult(it, PAIRING_REQUEST_CODE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PAIRING_REQUEST_CODE) {
            // Example: ERROR_CODE_UPDATE_REQUIRED maps to Failed, and any code not listed here
            // maps to Canceled.
            val result = when(resultCode) {
                RESULT_OK -> ConnectResult.Ok
                RESULT_CANCELED -> ConnectResult.Canceled
                PairingHandler.ERROR_CODE_FAILURE, PairingHandler.ERROR_CODE_UPDATE_REQUIRED -> ConnectResult.Failed
                else -> ConnectResult.Canceled
            }
            pairingCallback?.invoke(result)
            // Clearing the callback stops a later pairing result from reaching an old caller.
            pairingCallback = null
        }
    }

    companion object {
        private const val TAG = "SupportMainActivity"
        private const val PERMISSIONS_REQUEST_CODE = 101
        private const val PAIRING_REQUEST_CODE = 102
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_support_main)

        val provider =
            PermissionsProvider(
                applicationContext,
                this
            )

        val controller =
            ControllerFactory(
                applicationContext,
                provider, this
            )
        navigator = PageNavigator(applicationContext, controller).also {
            it.onPageChanged = {
                setView(it)
            }
        }
        // setView runs through onPageChanged and reads the navigator field, so navigator must be
        // assigned before onBack triggers the first page.
        navigator.onBack()
    }

    private var currentPagePair: PageNavigator.PagePair? = null

    /**
     * Binding runs on the calling thread, and view replacement and controller start-up are posted
     * to the UI thread. currentPagePair is set before the post, so onStart and onStop already act
     * on the new page.
     */
    private fun setView(pagePair: PageNavigator.PagePair) {
        pagePair.view.setListener(pagePair.controller)
        pagePair.controller.attachAnalytics(pagePair.view)
        pagePair.controller.attachNavigator(navigator)
        currentPagePair = pagePair
        runOnUiThread {
            findViewById<FrameLayout>(ResourceIds.ViewIds.page_container).removeAllViews()
            // Setting a listener makes the container clickable, so taps on its empty areas stop
            // there.
            findViewById<FrameLayout>(ResourceIds.ViewIds.page_container).setOnClickListener { return@setOnClickListener }
            findViewById<FrameLayout>(ResourceIds.ViewIds.page_container).addView(
                pagePair.view.createView(
                    findViewById<FrameLayout>(
                        ResourceIds.ViewIds.page_container
                    )
                )
            )

            // initialize runs before onResume, and only after the page view has been added.
            currentPagePair?.controller?.initialize()
            currentPagePair?.controller?.onResume()
            // The welcome page keeps its own bar colors, and every other page gets white bars.
            if (pagePair.view !is WelcomeContract.WelcomeView) {
                window.navigationBarColor = getColor(R.color.white)
                // navigationBarDividerColor exists only from API 28, so a failure is logged rather
                // than thrown.
                try {
                    window.navigationBarDividerColor = getColor(R.color.white)
                } catch (e: Throwable) {
                    Logger.error(TAG, "can't set navBar: ${e.message}")
                }
                window.statusBarColor = getColor(R.color.white)
            }

        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != PERMISSIONS_REQUEST_CODE) {
            return
        }

        // Reports true only when results came back and every entry is PERMISSION_GRANTED. An empty
        // array, as from an interrupted request, gives false.
        permissionCallback?.let { c ->
            c(grantResults.isNotEmpty() && grantResults.all { PackageManager.PERMISSION_GRANTED == it })
            permissionCallback = null
        }
    }

    override fun onStart() {
        super.onStart()
        // Returning to the activity re-attaches analytics and resumes the current page, the
        // counterpart of onPause in onStop.
        currentPagePair?.view?.let { view ->
            currentPagePair?.controller?.attachAnalytics(view)
            currentPagePair?.controller?.onResume()
        }
        // Invoked on this start and then cleared, so it fires at most once.
        overlayPermissionCallback?.invoke()
        overlayPermissionCallback = null
    }

    override fun onStop() {
        super.onStop()
        currentPagePair?.controller?.onPause()
    }

    private lateinit var navigator: PageNavigator
}
