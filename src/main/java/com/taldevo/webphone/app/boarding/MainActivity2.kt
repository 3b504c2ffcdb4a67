/*
 * Entry screen of the app, which picks one of two paths in onCreate through shouldShowOnboarding.
 * If onboarding is needed, it shows a splash and, after SPLASH_DELAY_MS, hands off to remote
 * connect, onboarding or intro, then finishes. Otherwise it inflates the drawer layout and builds
 * the presenter with MainControllerFactory. On each resume it passes the current intent to the
 * presenter and attaches itself as the view. The presenter reports back through
 * showConnectionStatus, which swaps ConnectedFragment and ConnectToPcFragment in mainContainer,
 * while pairing activities and permission prompts report back through onActivityResult and
 * onRequestPermissionsResult.
 */
package com.taldevo.webphone.app.boarding

import app.permissions.Analytics
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.hp.quickdrop.R
import com.taldevo.log.Logger
import com.taldevo.webphone.AppPreferences
import com.taldevo.webphone.app.analytics.AnalyticsSettings
import com.taldevo.webphone.app.analytics.PermissionCallbacks
import com.taldevo.webphone.app.main.base.ui.BaseDrawerActivity
import com.taldevo.webphone.app.boarding.intro.IntroActivity
import com.taldevo.webphone.app.boarding.onboarding.OnboardingActivity
import com.taldevo.webphone.app.boarding.onboarding.connected.ConnectToPcFragment
import com.taldevo.webphone.app.boarding.onboarding.connected.ConnectedFragment
import com.taldevo.webphone.app.flow.boarding.onboarding.pinconnect.PinConnectActivity
import com.taldevo.webphone.app.main.boarding.view.AlertView
import com.taldevo.webphone.app.main.boarding.view.BoardingErrorType
import com.taldevo.webphone.app.remote_connect.RemoteConfig
import com.taldevo.webphone.app.remote_connect.RemoteConnectActivity
import com.taldevo.webphone.app.remote_connect.RemoteConnectView
import com.taldevo.webphone.app.launch.webrtc.WebRTCPairingActivity
import com.taldevo.webphone.applicationFeatures.FeatureFlagsAccessor
import com.taldevo.webphone.applicationServices.FragmentUtils
import com.taldevo.webphone.backend.auth.AuthStateManager
import com.taldevo.webphone.boarding.logic.PairingHandler
import com.taldevo.webphone.pairing.ConnectCodeType
import com.taldevo.webphone.push.PushHandling.PushTokenUpdater
import com.taldevo.webphone.setup.DeviceNameUpdateFlow
import com.taldevo.webphone.utils.ActivityHelper
import com.taldevo.webphone.utils.launchInMain
import com.taldevo.webrtc.WebRtcSessionController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import me.pushy.sdk.Pushy
import app.permissions.request.PermissionRequester

open class MainActivity2 : BaseDrawerActivity(), BoardingContract.BoardingView,
    PermissionRequester {

    companion object {
        /**
         * Log tag passed to Logger.error for unsupported pairing code types.
         */
        private const val TAG2 = "MainActivity"
        /**
         * Shared by PinConnectActivity and WebRTCPairingActivity, so both pairing screens return
         * through the same branch of onActivityResult.
         */
        private const val REQUEST_CODE_PAIRING = 3
        private const val REQUEST_CODE_PERMISSIONS = 101
        private const val SPLASH_DELAY_MS = 1500L
        /**
         * This key and the next are read from the intent's "bundle" extra in
         * handlePermissionRequestBundle.
         */
        private const val KEY_REQUEST_PERMISSION = "requestPermission"
        private const val KEY_REQUEST_PERMISSION_NAME = "requestPermissionName"
    }

    /**
     * One-shot answer for the latest requestPermissions call, completed and cleared in
     * onRequestPermissionsResult.
     */
    private var pendingPermissionCallback: ((Boolean) -> Unit)? = null

    /**
     * Set by a successful pairing result and consumed by the next disconnected status. If the
     * status arrives connected, the flag stays true until a later disconnected status.
     */
    private var justPaired = false
    private lateinit var androidPermissionReport: PermissionCallbacks
    private var disconnectMenuItem: MenuItem? = null
    /**
     * Only assigned in onCreate's non-onboarding branch, so every use must sit behind the same
     * shouldShowOnboarding check that onResume and onPause make.
     */
    private lateinit var controller: BoardingContract.BoardingPresenter

    /**
     * With animate, the replacement slides in and is added to the back stack, so Back returns to
     * the previous fragment. Both callers in this file pass false, so those replacements are not
     * added to the back stack.
     */
    private fun showFragment(fragment: Fragment, animate: Boolean) {
        findViewById<FrameLayout>(R.id.mainContainer).visibility = View.VISIBLE
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        if (animate) {
            transaction.setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                android.R.anim.slide_in_left,
                android.R.anim.slide_out_right
            )
                .addToBackStack(null)
        }
        transaction.replace(R.id.mainContainer, fragment).commit()
    }


    override fun configureMenu(menu: Menu?) {
        // Stays null until the menu is configured, and updateDisconnectButton does nothing while
        // it is null.
        disconnectMenuItem = menu?.findItem(R.id.itemDisconnect)
    }

    override fun onFirstLinkClicked() {
        controller.onBackPressed()
    }

    override fun onSecondLinkClicked() {
        controller.requestPermissions()
    }

    /**
     * When offline, onAlertDismissed shows the internet alert with its warning animation. When
     * online, onAlertShown hides it, but only if that alert's last type is the internet type.
     */
    private fun showInternetAlertIfOffline() {
        if (controller.isConnected().not()) {
            onAlertDismissed(BoardingErrorType.INTERNET_CONNECTION)
        } else {
            onAlertShown(BoardingErrorType.INTERNET_CONNECTION)
        }
    }

    override fun showNextScreen() {
        runOnUiThread {
            Toast.makeText(
                this,
                R.string.london_unpair_fail_toast_message,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * The result arrives in onActivityResult under REQUEST_CODE_PAIRING.
     */
    fun openPinConnect() {
        startActivityForResult(
            Intent(
                this,
                PinConnectActivity::class.java
            ),
            REQUEST_CODE_PAIRING
        )
    }

    override fun showPermissionScreen() {
        val intent = Intent(
            this,
            WebRTCPairingActivity::class.java
        )
        // Tells the pairing activity to draw scan brackets, and its result is handled like
        // PinConnectActivity's.
        intent.putExtra("EXTRAS_SHOW_SCAN_BRACKETS", true)
        startActivityForResult(intent, REQUEST_CODE_PAIRING)
    }

    override fun requestPermissions(permissions: List<String>, result: (Boolean) -> Unit) {
        // A newer call replaces a callback that has not been answered yet, so only the latest
        // caller is answered.
        pendingPermissionCallback = result
        val permissionArray = permissions.toTypedArray()
            // Resolves to the Activity overload taking an array and a request code, not to this
            // method.
            requestPermissions(permissionArray, REQUEST_CODE_PERMISSIONS)
    }

    private fun handlePairedResult(data: Intent?) {
        // The paired session id comes from the returned intent and is null if no data came back.
        controller.setCode(data?.getStringExtra(PairingHandler.EXTRA_PAIRED_SID))
        justPaired = true
    }

    fun resetController() {
        controller.onStart()
    }

    override fun onAlertShown(alertType: BoardingErrorType) {
        launchInMain {
            val alert = findViewById<AlertView>(R.id.alertError)
            // Only hides the alert when it still shows this type, so hiding one error type leaves
            // an alert of another type on screen.
            if (alert.lastAlertType == alertType) {
                alert.stopAnimation()
                alert.hide()
            }
        }
    }

    override fun onAlertDismissed(alertType: BoardingErrorType) {
        val alert = findViewById<AlertView>(R.id.alertError)
        // Sets the alert type, makes its button hide it and stop the animation, then shows it and
        // starts the warning animation.
        alert.type = alertType
        alert.buttonClickListener = {
            alert.hide()
            alert.stopAnimation()
        }
        alert.show()
        alert.animateWarning()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_PAIRING -> {
                // Result codes other than these three, such as a cancelled pairing, are ignored.
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        handlePairedResult(data)
                    }
                    PairingHandler.ERROR_CODE_FAILURE -> {
                        handleCodeHandlerResult(data)
                    }
                    PairingHandler.ERROR_CODE_UPDATE_REQUIRED -> controller.skipIntro()
                }
            }
        }
    }

    private fun handleCodeHandlerResult(intent: Intent?) {
        // When offline, the internet alert is shown instead of a code-type message.
        if (controller.isConnected().not()) {
            onAlertDismissed(BoardingErrorType.INTERNET_CONNECTION)
        } else {
            showPairingTypeMessage(
                intent?.getStringExtra(
                    PairingHandler.EXTRA_CODE_HANDLER
                )
            )
        }
    }

    private fun showPairingTypeMessage(codeType: String?) {
        // Null or empty extras produce no message.
        if (codeType.isNullOrEmpty()) {
            return
        }
        // Enum valueOf throws IllegalArgumentException for a name that matches no ConnectCodeType
        // constant.
        val type = ConnectCodeType.valueOf(codeType)
        val text: String = when (type) {
            ConnectCodeType.QR_CODE -> getString(R.string.london_scan_qr_failed)
            ConnectCodeType.TEXT -> getString(R.string.london_unpair_fail_toast_message)
            else -> {
                Logger.error(TAG2, "Failed to connect with unsupported type=$type")
                ""
            }
        }
        if (text.isNotBlank()) {
            Toast.makeText(applicationContext, text, Toast.LENGTH_LONG).show()
        }
    }

    override fun onBackPressed() {
        val drawerLayout = findViewById<DrawerLayout>(R.id.drawerLayout)
        // An open drawer is closed first, and Back leaves the screen only when the drawer is
        // already closed.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START)
            return
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both helpers run before super.onCreate so they act on the window before the activity's
        // base setup.
        ActivityHelper.setupActivity(this)
        ActivityHelper.setupWindow(this)
        super.onCreate(savedInstanceState)

        androidPermissionReport = Analytics.getPermissionAnalyticsReport(applicationContext)
        if (shouldShowOnboarding(this)) {
            // Because this stores false for the permissions onboarding flag, later
            // shouldShowOnboarding checks in onResume and onPause also return true while it stays
            // false, so they skip the uninitialised controller.
            AppPreferences.setPermissionsOnboarding(applicationContext, false)
            showSplashThenNavigate()
        } else {
            // The theme is set before setContentView so the inflated main layout uses it.
            setTheme(R.style.AppTheme)
            setContentView(R.layout.activity_main)
            setupDrawer(findViewById(R.id.drawerLayout), findViewById(R.id.burgerBtn))
            findViewById<AlertView>(R.id.alertError).warningView = findViewById(R.id.alertImage)

            val controllerFactory = MainControllerFactory(this)
            controller = controllerFactory.createPresenter(applicationContext)
            Pushy.listen(this)
            // An invite still builds the controller, then closes this screen after starting remote
            // connect in search mode.
            if (isRemoteConnectInvite()) {
                startActivity(Intent(applicationContext, RemoteConnectActivity::class.java).putExtra("remote_connect.EXTRA_SEARCH", true))
                finish()
            }
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.itemFolders -> {
                controller.onViewCreated()
            }
            R.id.itemDisconnect -> {
                controller.attachContext(this)
            }
        }

        findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(GravityCompat.START)
        return true
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored intent lets onResume pass the new extras to the presenter and to
        // handlePermissionRequestBundle.
        setIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        if (shouldShowOnboarding(this)) {
            return
        }

        controller.openSettings()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Requests under any other code, including the code 0 used by
        // handlePermissionRequestBundle, go to the superclass untouched.
        if (requestCode != REQUEST_CODE_PERMISSIONS) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            return
        }

        // The analytics report gets every result for this code, even when no callback is waiting.
        androidPermissionReport.onRequestPermissionsResult(permissions, grantResults)
        // The callback is cleared after one use, and a newer requestPermissions2 call replaces one
        // still unanswered. An interrupted request with no grant results is reported as not
        // granted.
        pendingPermissionCallback?.let { callback ->
            val allGranted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            callback(allGranted)
            pendingPermissionCallback = null
        }
    }

    override fun onResume() {
        super.onResume()
        if (shouldShowOnboarding(this)) {
            return
        }

        // The order matters: the intent goes to the presenter before it is attached as view, and
        // the permission bundle is read afterwards.
        controller.handleResult(intent )
        controller.attachView(this)
        handlePermissionRequestBundle(intent)
        PushTokenUpdater.refreshPushToken(this)
        DeviceNameUpdateFlow.updateDeviceName(this)
    }

    /**
     * Requests the permission named in the intent's "bundle" extra when
     * [KEY_REQUEST_PERMISSION] is set there.
     */
    private fun handlePermissionRequestBundle(intent: Intent) {
        // No "bundle" extra means no request, and a missing permission name means no request. The
        // bundle is removed once read, so a later resume does not repeat the request.
        val bundle = intent.getBundleExtra("bundle") ?: return
        // Removing the extra from the stored intent keeps a later resume with the same intent from
        // asking again.
        intent.removeExtra("bundle")
        Logger.debug("MainActivity", "got bundle")
        val requestPermission = bundle.getBoolean(KEY_REQUEST_PERMISSION, false)
        val permission = bundle.getString(KEY_REQUEST_PERMISSION_NAME)
        if (requestPermission && permission != null) {
            Logger.debug("MainActivity", "requesting permission")
            requestPermissions(
                arrayOf(permission),
                0
            )
        }
    }

    override fun showConnectionStatus(
        sessionState: WebRtcSessionController.SessionState?,
        connected: Boolean,
        connectExternalApp: Boolean
    ) {
        launchInMain {
            // updateDisconnectButton queues its change as a separate main-thread coroutine, so the
            // menu item may update after the fragment swap below.
            updateDisconnectButton(connected)
            showInternetAlertIfOffline()

            if (connected) {
                // The type check keeps an already visible fragment from being recreated on
                // repeated status updates.
                if (!FragmentUtils.containsFragmentType(this@MainActivity2, ConnectedFragment::class.java)) {
                    showFragment(ConnectedFragment.create(), false)
                }
            } else {
                if (!FragmentUtils.containsFragmentType(this@MainActivity2, ConnectToPcFragment::class.java)) {
                    // A fresh ConnectToPcFragment receives justPaired at creation, while an
                    // existing one gets it through updateConnectedFragment.
                    showFragment(ConnectToPcFragment.newInstance(justPaired, connectExternalApp), false)
                } else {
                    updateConnectedFragment(connectExternalApp)
                }
                // Reset after every disconnected status, so the just-paired state affects only the
                // first such status after pairing.
                justPaired = false
            }
        }
    }

    /**
     * A missing intent or extras yields false.
     */
    private fun isRemoteConnectInvite() = this.intent?.extras?.get("type") == "remoteConnectInvite"

    private fun shouldShowOnboarding(context: Context): Boolean {
        // True unless the user is authorized and both onboarding flags are set. For example,
        // authorized with welcome done but the permissions flag false still gives true and sets
        // the analytics flow to "ad-hoc".
        return (!(AuthStateManager.getInstance(context).currentState.isAuthorized &&
                AppPreferences.isWelcomeOnboardingDone(context) &&
                AppPreferences.isPermissionsOnboarding(context))).also {
            if (it) AnalyticsSettings.flow = "ad-hoc"
        }
    }

    private fun showSplashThenNavigate() {
        setContentView(R.layout.activity_splash)
        findViewById<TextView>(R.id.splash_version).text =
            getString(
                R.string.london_version,
                "1.0.12003"
            )
        // With remote connect disabled, the original onboarding is used. With it enabled but the
        // contacts step unfinished, only an invite goes to remote connect, and once that step is
        // done remote connect is always used.
        when {
            FeatureFlagsAccessor.get(applicationContext).isRemoteConnectEnabled().not() -> goOriginalOnboardingDelayed()
            RemoteConfig.isPageCompleted(RemoteConnectView.RemoteConnectStep.CONTACTS).not() -> {
                if (isRemoteConnectInvite()) {
                    startRemoteConnectDelayed()
                } else {
                    goOriginalOnboardingDelayed()
                }
            }
            else -> startRemoteConnectDelayed()
        }
    }

    private fun goOriginalOnboardingDelayed() {
        // Handler() uses the calling thread's looper, so the navigation runs on the main thread
        // after the delay.
        Handler().postDelayed(
            {
                // Users who finished the welcome onboarding skip the intro and go straight to
                // OnboardingActivity.
                if (AppPreferences.isWelcomeOnboardingDone(this)) {
                    startActivity(Intent(applicationContext, OnboardingActivity::class.java))
                } else {
                    startActivity(Intent(applicationContext, IntroActivity::class.java))
                }
                // Finishing removes the splash from the back stack, so Back from the next screen
                // does not return here.
                finish()
            },
            SPLASH_DELAY_MS
        )
    }

    private fun startRemoteConnectDelayed() {
        Handler().postDelayed(
            {
                startActivity(
                    Intent(
                        applicationContext,
                        RemoteConnectActivity::class.java
                    )
                )
                finish()
            },
            SPLASH_DELAY_MS
        )
    }

    private fun updateConnectedFragment(connectExternalApp: Boolean) {
        val fragment = FragmentUtils.getTopFragment(this)
        // Only acts when the top fragment is a ConnectToPcFragment, and otherwise does nothing.
        if (fragment != null && fragment is ConnectToPcFragment) {
            if (justPaired) {
                fragment.hideButtonsTemporarily()
            }
            fragment.setConnectExternalApp(connectExternalApp)
        }
    }

    /**
     * Show and hide the disconnect button based on [visible]
     */
    private fun updateDisconnectButton(visible: Boolean) {
        // Posts the change as a new coroutine on the main dispatcher rather than applying it
        // immediately.
        GlobalScope.launch(Dispatchers.Main) {
            disconnectMenuItem?.setVisible(visible)
        }
    }
}
