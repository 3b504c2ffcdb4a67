/*
 * Runs the onboarding screen and connects its controller to Android's result-based APIs. If the
 * permissions-onboarding preference is set, it starts MainActivity2 and finishes; otherwise it
 * builds the drawer and gets the navigation presenter and the controller from
 * OnboardingScreenFactory. The controller's requests come back through three request codes: one
 * for pairing screens, one for the companion-device chooser and one for runtime permissions.
 * Confirmation and permission answers go to one-shot callbacks that are stored, invoked once and
 * then cleared. Resume, pause and destroy are forwarded to the controller as attach, detach and
 * destroy-view.
 */
package com.taldevo.webphone.app.boarding.onboarding

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.hp.quickdrop.R
import com.taldevo.common.services.notifications.NotificationAccessMonitorService
import com.taldevo.companion.CompanionDeviceProvider
import com.taldevo.companion.PairingManager
import com.taldevo.log.Logger
import com.taldevo.webphone.AppPreferences
import com.taldevo.webphone.ResourceIds
import com.taldevo.webphone.app.analytics.AnalyticsSettings
import com.taldevo.webphone.app.analytics.PermissionCallbacks
import com.taldevo.webphone.app.main.base.ui.BaseDrawerActivity
import com.taldevo.webphone.app.boarding.MainActivity2
import com.taldevo.webphone.app.main.boarding.onboarding.companion.CompanionFilterProviderFactory
import com.taldevo.webphone.app.flow.boarding.onboarding.pinconnect.PinConnectActivity
import com.taldevo.webphone.app.launch.webrtc.WebRTCPairingActivity
import com.taldevo.webphone.backend.auth.AuthError
import com.taldevo.webphone.boarding.logic.PairingHandler
import com.taldevo.webphone.services.onboarding.model.FlowSnapshot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.permissions.Analytics
import app.permissions.request.PermissionRequester

class OnboardingActivity :
    BaseDrawerActivity(),
    PermissionRequester,
    OnboardingContract.StepListener,
    NextClickListener,
    SkipEnabledListener {
    /**
     * Assigned in onCreate and used by almost every other method, so any call that reaches it
     * before onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var controller: OnboardingContract.OnboardingView
    private lateinit var androidPermissionReport: PermissionCallbacks
    /**
     * Coroutines run on the main thread, and the SupervisorJob keeps one failed child from
     * cancelling the scope. onDestroy cancels the scope, which ends any association still running.
     */
    private var scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Holds only the most recent association coroutine so that cancelRequest can stop it.
     */
    private var linkJob: Job? = null
    /**
     * Stays null below API P, so every call on it is a no-op there. linkPhone replaces it with the
     * Bluetooth or the plain variant for each request.
     */
    private var companionPairing: PairingManager? = null
    /**
     * One-shot answer for requestConfirmation. A new request overwrites it, so only the latest
     * caller is answered.
     */
    private var associationCallback: ((Boolean) -> Unit)? = null
    private var permissionCallback: ((Boolean) -> Unit)? = null

    companion object {
        const val TAG = "OnboardingActivity"
        private const val REQUEST_CODE_PERMISSIONS = 101

        const val REQUEST_CODE_PAIRING = 3
        const val REQUEST_CODE_ASSOCIATE = 4
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before anything else because onRequestPermissionsResult passes every permission
        // result to this report.
        androidPermissionReport = Analytics.getPermissionAnalyticsReport(applicationContext)
        if (AppPreferences.isPermissionsOnboarding(this)) {
            AnalyticsSettings.flow = "ad-hoc"
            val listIntent = Intent(applicationContext, MainActivity2::class.java)
            startActivity(listIntent)
            finish()
        }
        setContentView(R.layout.activity_london_main)
        val drawer = findViewById<DrawerLayout>(ResourceIds.ViewIds.drawerLayout)
        val onboardingMainView = findViewById<BoardingMainView>(ResourceIds.ViewIds.boardingMainView)
        setupDrawer(drawer, onboardingMainView.getBurgerButton())
        val factory = OnboardingScreenFactory(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            companionPairing = CompanionDeviceProvider.getInstance(this).pairing()
        }
        // The activity is passed three times, once for each listener role it implements, for both
        // the presenter and the controller.
        onboardingMainView.setNavigation(factory.createPresenter(this, this, this))
        controller = factory.createPairingDependencies(this, this, this)
        controller.setListener(this)
    }

    override fun configureMenu(menu: Menu?) {
        // do nothing
    }

    override fun getMenuId(): Int {
        return R.menu.menu_onboarding_drawer
    }

    override fun requestConfirmation(bluetooth: Boolean, result: (Boolean) -> Unit) {
        // The callback is stored before linkPhone runs because below API P linkPhone answers it at
        // once.
        associationCallback = result
        linkPhone(bluetooth)
    }

    override fun onFirstLinkClicked() {
        controller.openPolicy()
    }

    override fun onSecondLinkClicked() {
        controller.openTerms()
    }

    override fun onNextClicked() {
        // The pairing screen's result comes back to onActivityResult under REQUEST_CODE_PAIRING.
        val onBoardIntent = Intent(this, WebRTCPairingActivity::class.java).apply {
            putExtra("EXTRAS_SHOW_SCAN_BRACKETS", true)
        }
        startActivityForResult(onBoardIntent, REQUEST_CODE_PAIRING)
    }

    override fun cancelRequest() {
        // The callback is cleared first, so a chooser result that arrives late finds nothing to
        // answer. Then the coroutine and the pairing request are cancelled.
        associationCallback = null
        linkJob?.cancel()
        companionPairing?.cancel()
    }

    override fun setSkipEnabled(denied: Boolean) {
        // Uses the same request code as onNextClicked, so both pairing paths share one result
        // handler.
        val intent = Intent(this, PinConnectActivity::class.java)
        intent.putExtra("denied_key", denied)
        startActivityForResult(intent, REQUEST_CODE_PAIRING)
    }

    override fun requestPermissions(permissions: List<String>, result: (Boolean) -> Unit) {
        // Only one permission request is tracked at a time; a second call replaces the earlier
        // callback.
        permissionCallback = result
        requestPermissions(permissions.toTypedArray(), REQUEST_CODE_PERMISSIONS)
    }

    override fun onDismiss() {
        Toast.makeText(applicationContext, R.string.london_please_check_your_internet_connection, Toast.LENGTH_LONG).show()
    }

    override fun onStepUpdated(
        state: FlowSnapshot,
        page: PagePair
    ) {
        findViewById<BoardingMainView>(ResourceIds.ViewIds.boardingMainView).updateStep(state, page)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Result codes not matched here, such as RESULT_CANCELED, are ignored for pairing.
            REQUEST_CODE_PAIRING -> when (resultCode) {
                Activity.RESULT_OK -> onDevicePaired(data)
                // pairing finished without phone onboarding
                PairingHandler.ERROR_CODE_UPDATE_REQUIRED -> controller.openConnectTroubleShooting()
                // pairing failed
                PairingHandler.ERROR_CODE_FAILURE -> {
                    // Missing data or extras become empty strings, so handlePairingError always
                    // gets non-null arguments.
                    val codeHandlerUri = data?.getStringExtra(PairingHandler.EXTRA_CODE_HANDLER) ?: ""
                    val errorName = data?.getStringExtra(PairingHandler.EXTRA_ERROR_NAME) ?: ""
                    handlePairingError(codeHandlerUri, errorName)
                }
            }
            REQUEST_CODE_ASSOCIATE -> {
                // The association counts as successful if the chooser returned OK or if any device
                // is already associated. For example, a user who backs out of the chooser but
                // paired a device earlier still gets true.
                val success = resultCode == RESULT_OK ||
                        companionPairing?.getAssociatedDevices()?.isNotEmpty() == true
                // The callback is invoked at most once and then dropped, so a repeated result is
                // not delivered twice.
                associationCallback?.let {
                    it(success)
                    associationCallback = null
                }
            }
        }
    }

    private fun handlePairingError(codeHandlerUri: String, errorName: String) {
        // An Unrecoverable error also navigates back, but a toast is still shown afterwards. The
        // connectivity toast appears when the controller is inactive, and the scan-failed toast
        // when it is active.
        val error = AuthError.fromNameOrNull(errorName)
        if (error == AuthError.Unrecoverable) {
            controller.navigateBack()
        }

        if (!controller.isActive()) {
            onDismiss()
        } else {
            Toast.makeText(
                applicationContext,
                R.string.london_scan_qr_failed,
                Toast.LENGTH_LONG
            ).show()
        }
    }

    private fun onDevicePaired(data: Intent?) {
        // sid is null when the result has no data or no paired-SID extra, and it is passed on as
        // null.
        val sid = data?.getStringExtra(PairingHandler.EXTRA_PAIRED_SID)
        controller.onPairingStarted(sid)
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Only the folders item triggers an action, but the drawer is closed and true is returned
        // for every item.
        if (item.itemId == R.id.itemFolders) {
            controller.openFilesClicked()
        }
        val drawer = findViewById<DrawerLayout>(ResourceIds.ViewIds.drawerLayout)
        drawer.closeDrawer(GravityCompat.START)
        return true
    }

    override fun onDestroy() {
        Logger.d(TAG, "onDestroy")
        // The scope is cancelled before super.onDestroy, and the controller is told last.
        scope.cancel()
        super.onDestroy()
        controller.onDestroyView()
    }

    override fun onPause() {
        Logger.d(TAG, "onPause")
        super.onPause()
        controller.onDetachView()
    }

    override fun onResume() {
        Logger.d(TAG, "onResume")
        super.onResume()
        controller.onAttachView()
    }

    override fun onNewIntent(intent: Intent?) {
        Logger.d(TAG, "onNewIntent")
        super.onNewIntent(intent)
        val extras = intent?.extras
        intent?.extras?.let {
            // The controller is paused only when the extra is present and true; a missing key
            // reads as false.
            if (extras != null && extras.getBoolean(NotificationAccessMonitorService.EXTRA_ACCESS_GRANTED)) {
                controller.onPause()
            }
        }
    }

    private fun linkPhone(bt: Boolean) {
        Logger.d(TAG, "linkPhone called with bt: $bt")
        // Below P the callback set in requestConfirmation is answered with false and cleared.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            Logger.d(TAG, "linkPhone: api below P")
            associationCallback?.invoke(false)
            associationCallback = null
            return
        }

        // The Bluetooth flag selects which pairing manager is used and which filter provider is
        // built below.
        if (bt) {
            companionPairing = CompanionDeviceProvider.getInstance(this).bluetoothPairing()
        } else {
            companionPairing = CompanionDeviceProvider.getInstance(this).pairing()
        }
        linkJob = scope.launch {
            Logger.d(TAG, "create filtering provider")
            val filterProvider = CompanionFilterProviderFactory.createFilterProvider(applicationContext, bt)
            // If fetching the filter fails, association goes ahead with an empty filter list
            // instead of failing.
            val filter = try {
                filterProvider.getCompanionDevices()
            } catch (e: Exception) {
                Logger.d(TAG, "failed fetching filter from provider: ${e.message}")
                listOf()
            }
            companionPairing?.associate(
                this@OnboardingActivity,
                filter,
                { pendingIntent ->
                    Logger.i(TAG, "associateDevice success")
                    // Launches the system chooser; its outcome returns through onActivityResult
                    // under REQUEST_CODE_ASSOCIATE.
                    startIntentSenderForResult(
                        pendingIntent,
                        REQUEST_CODE_ASSOCIATE,
                        null,
                        0,
                        0,
                        0,
                    )
                },
                {
                    Logger.i(TAG, "associateDevice error")
                    // On an association error the pending confirmation is answered false and
                    // cleared, matching the path used below API P.
                    associationCallback?.invoke(false)
                    associationCallback = null
                },
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            REQUEST_CODE_PERMISSIONS -> {
                // The analytics report receives every result for this code, even when no callback
                // is waiting.
                androidPermissionReport.onRequestPermissionsResult(permissions, grantResults)
                permissionCallback?.let {
                    // An interrupted request with no grant results is reported as not granted.
                    val granted = grantResults.isNotEmpty() &&
                            grantResults.all { it == PackageManager.PERMISSION_GRANTED }
                    it(granted)
                    permissionCallback = null
                }
            }
        }
    }
}
