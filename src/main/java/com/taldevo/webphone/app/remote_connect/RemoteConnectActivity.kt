/*
 * Hosts the remote-connect flow in one activity by swapping a view and presenter pair into a
 * container. Boarding steps come from RemoteConnectScreenFactory in a fixed order, and
 * findNextPage walks that list from the current step, skipping steps RemoteConfig marks completed.
 * Session search and session manage are not in that list and are entered directly. onResume
 * decides what to show: it prefers a connected session, then the current boarding step, then the
 * next pending step. Runtime permission requests from presenters go through a single stored
 * callback that onRequestPermissionsResult answers.
 */
package com.taldevo.webphone.app.remote_connect

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import com.hp.quickdrop.R
import com.taldevo.webphone.AppPreferences
import com.taldevo.webphone.ResourceIds
import com.taldevo.webphone.app.main.base.ui.Presenter
import com.taldevo.webphone.app.main.base.ui.ScreenView
import com.taldevo.webphone.app.main.base.ui.ViewContainer
import com.taldevo.webphone.app.boarding.intro.IntroActivity
import com.taldevo.webphone.app.boarding.onboarding.OnboardingActivity
import com.taldevo.webphone.app.intro.IntroControllerFactory
import com.taldevo.webphone.app.flow.remote_connect.boarding.contacts.ContactsView
import com.taldevo.webphone.app.l.remote_connect.boarding.intro.IntroView
import com.taldevo.webphone.app.remote_connect.boarding.phone_input.PhoneVerifyViewImpl
import com.taldevo.webphone.app.ui.remote_connect.boarding.sms_confirm.SmsConfirmView2
import com.taldevo.webphone.app.feature.remote_connect.session.RemoteSessionProvider
import com.taldevo.webphone.app.feature.remote_connect.session.SessionFactory
import com.taldevo.webphone.app.l.remote_connect.session.session_manage.SessionManageViewImpl
import com.taldevo.webphone.app.l.remote_connect.session.session_search.SessionSearchViewImpl
import com.taldevo.webphone.app.remote_connect.session.share_files.ShareFilesActivity
import com.taldevo.webphone.setup.telephony.PhoneStorageHelper
import com.taldevo.webphone.renriTro.RenriTroFactory
import com.taldevo.webphone.renriTro.logic.RenriTroItemActions
import com.taldevo.webphone.renriTro.model.ShareItem
import com.taldevo.webrtc.WebRtcSessionController
import ixvidex.IxviDexScreen
import factory.RemoteConnectScreenFactory
import app.dialog2.PolicyController

class RemoteConnectActivity : AppCompatActivity(), RemoteConnectView, PhoneNumberVerifier {

    companion object {
        const val PERMISSION_REQUEST_STORAGE = 101
        const val PERMISSION_REQUEST_SECONDARY = 102

        const val EXTRA_SEARCH = "remote_connect.EXTRA_SEARCH"
    }

    private val remoteConfig = RemoteConfig
    private lateinit var policyLifeCycle: PolicyController
    private lateinit var viewContainer: ViewContainer

    private lateinit var boardingFactory: RemoteConnectScreenFactory
    private lateinit var sessionFactory: SessionFactory
    private lateinit var feedItemActions: RenriTroItemActions
    private var activeController: Presenter? = null
    private var hasSearchIntent = false
    private var pages = listOf<RemoteConnectView.RemoteConnectStep>()
    private var currentPage: RemoteConnectView.RemoteConnectStep? = null
    private var pendingPermissionResult: ((Boolean) -> Unit)? = null

    /**
     * When currentPage is null or is a session page outside pages, indexOf gives -1, so the scan
     * starts at index 0. For example, with pages [INTRO, PHONE_INPUT, SMS_CONFIRM], current INTRO
     * and PHONE_INPUT completed, the result is SMS_CONFIRM. If every later step is completed, the
     * result is null.
     */
    private fun findNextPage(): RemoteConnectView.RemoteConnectStep? {
        var pageIndex = currentPage?.let { pages.indexOf(it) } ?: -1
        while (++pageIndex in pages.indices) {
            val nextPage = pages[pageIndex]
            if (!remoteConfig.isPageCompleted(nextPage)) {
                return nextPage
            }
        }
        return null
    }

    private fun hasSearchIntentExtra(): Boolean {
        // A data URI whose last path segment is "rc" counts as a search request.
        val isFromPushNotification = intent?.data?.pathSegments?.lastOrNull() == "rc"
        val isDeepLink = intent.getBooleanExtra(EXTRA_SEARCH, false)
        // An activity relaunched from the recents list must not start a new search.
        val keepApp = ((intent?.flags ?: 0) and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0

        return !keepApp && (isFromPushNotification || isDeepLink)
    }

    /**
     * Asks only when the permission is missing. This uses its own request code, which
     * onRequestPermissionsResult does not handle, so its result is ignored there.
     */
    private fun askStoragePermissions(): Unit {
        if (
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
            PERMISSION_REQUEST_SECONDARY
        )
    }

    private fun createIntroView(): ScreenView {
        val introView = IntroView(layoutInflater)

        // INTRO is marked completed before showProgress, so scans that restart from index 0 no
        // longer return it. Terms acceptance is stored only after navigation has been triggered.
        val onIntroDone = {
            remoteConfig.setPageCompleted(RemoteConnectView.RemoteConnectStep.INTRO, true)
            showProgress()
            remoteConfig.setTermsAccepted(true)
        }
        val controller = IntroControllerFactory(onIntroDone).createController(applicationContext)
        // The controller and the view are linked both ways before the view is returned for show.
        controller.setPresenter(introView)
        introView.attachView(controller)

        return introView
    }

    override fun showIntro() {
        // The transition shares the view found by lytBackToDmc under the name "remote" with the
        // started activity.
        val bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(
            this,
            findViewById<View>(ResourceIds.ViewIds.lytBackToDmc),
            "remote"
        ).toBundle()

        // If welcome onboarding is done, the user goes to OnboardingActivity, otherwise to
        // IntroActivity. In both cases this activity then finishes.
        if (AppPreferences.isWelcomeOnboardingDone(this)) {
            startActivity(Intent(applicationContext, OnboardingActivity::class.java), bundle)
        } else {
            startActivity(Intent(applicationContext, IntroActivity::class.java), bundle)
        }
        finish()
    }

    override fun showProgress() {
        val nextPage = findNextPage()

        // If no pending step remains and a page is already shown, nothing changes. Only when no
        // page has been shown yet does it fall back to SESSION_SEARCH. For example, all steps
        // completed and currentPage null gives SESSION_SEARCH.
        when {
            nextPage != null -> navigateTo(nextPage)
            currentPage == null -> navigateTo(RemoteConnectView.RemoteConnectStep.SESSION_SEARCH)
        }
    }

    override fun showShareFiles() {
        val intent = Intent(this, ShareFilesActivity::class.java)
        startActivity(intent)
    }

    /**
     * A connection error is handled as a back press, so the page rules in onBackPressed decide
     * where the user lands.
     */
    override fun showConnectError() = onBackPressed()

    // Nothing to hide: progress here means moving on to the next step.
    override fun hideProgress() {}

    // The previous page's presenter is stopped before the new page takes its place.
    private fun show(view: ScreenView, controller: Presenter) {
        activeController?.stop()
        activeController = controller
        viewContainer.set(view, controller)
    }

    override fun showSessionInfo(shareItem: ShareItem) {
        feedItemActions.saveFile(shareItem)
    }

    // Reports the search request from the launch intent once, then clears it.
    override fun isSessionActive(): Boolean {
        if (hasSearchIntent) {
            hasSearchIntent = false
            return true
        }
        return false
    }

    override fun verifyPhoneNumbers(permissions: List<String>, result: (Boolean) -> Unit) {
        // Only one callback is kept, so a second request before the result arrives replaces the
        // first, and the first is never called.
        pendingPermissionResult = result
        requestPermissions(permissions.toTypedArray(), PERMISSION_REQUEST_STORAGE)
    }

    override fun navigateTo(page: RemoteConnectView.RemoteConnectStep) {
        // currentPage is set before the page is built, so findNextPage, onBackPressed and onResume
        // see the new step.
        currentPage = page

        // Each branch builds a fresh view and presenter, so re-navigating to the same step
        // recreates its screen state.
        when (page) {
            RemoteConnectView.RemoteConnectStep.PHONE_INPUT -> show(
                PhoneVerifyViewImpl(
                    layoutInflater
                ),
                boardingFactory.createPhoneInputPresenter()
            )
            RemoteConnectView.RemoteConnectStep.SMS_CONFIRM -> show(
                SmsConfirmView2(
                    layoutInflater
                ),
                boardingFactory.createSmsConfirmPresenter()
            )
            RemoteConnectView.RemoteConnectStep.INTRO -> show(
                createIntroView(),
                boardingFactory.createIntroPresenter()
            )
            RemoteConnectView.RemoteConnectStep.CONTACTS -> show(
                ContactsView(
                    layoutInflater
                ),
                boardingFactory.createContactsPresenter(this)
            )
            RemoteConnectView.RemoteConnectStep.DONE -> show(
                IxviDexScreen(layoutInflater),
                boardingFactory.createIxviDexController()
            )
            RemoteConnectView.RemoteConnectStep.SESSION_SEARCH -> show(
                SessionSearchViewImpl(layoutInflater),
                sessionFactory.createSessionSearch()
            )
            RemoteConnectView.RemoteConnectStep.SESSION_MANAGE -> show(
                SessionManageViewImpl(layoutInflater),
                sessionFactory.createSessionManager(::askStoragePermissions)
            )
        }
    }
    override fun onBackPressed() {
        when {
            // Back on a boarding step leaves the activity. Back on SESSION_MANAGE returns to
            // search instead of leaving.
            currentPage in pages -> super.onBackPressed()
            currentPage == RemoteConnectView.RemoteConnectStep.SESSION_MANAGE -> {
                navigateTo(RemoteConnectView.RemoteConnectStep.SESSION_SEARCH)
            }
            else -> super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_remote_connect)

        viewContainer = ViewContainer(findViewById<FrameLayout>(ResourceIds.ViewIds.lytContainer))

        val phoneStorageHelper = PhoneStorageHelper(this.applicationContext)
        boardingFactory = RemoteConnectScreenFactory(applicationContext, this, remoteConfig, phoneStorageHelper)
        // pages is read once here and fixes the step order used by findNextPage, onBackPressed and
        // onResume.
        pages = boardingFactory.getBoardingSteps()
        sessionFactory = SessionFactory(applicationContext, this, remoteConfig)
        feedItemActions = RenriTroFactory.createFeedUseCase(applicationContext)
        policyLifeCycle = PolicyController()
        // The launch intent is read once per creation, and isSessionActive later consumes the
        // result.
        hasSearchIntent = hasSearchIntentExtra()

    }

    override fun onDestroy() {
        super.onDestroy()
        // This stops the last presenter; show only stops a presenter when it is replaced.
        activeController?.stop()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            // The callback is used once and cleared, so a later result with this code is dropped.
            // An empty grantResults counts as not granted.
            PERMISSION_REQUEST_STORAGE -> pendingPermissionResult?.let {
                // For example, grantResults [GRANTED, DENIED] reports false; only all-granted
                // reports true.
                it.invoke(grantResults.isNotEmpty() && grantResults.all { result -> result == PackageManager.PERMISSION_GRANTED })
                pendingPermissionResult = null
            } ?: return
        }
    }

    override fun onResume() {
        super.onResume()
        when {
            // A connected WebRTC session always takes over and shows SESSION_MANAGE, whatever page
            // was current.
            RemoteSessionProvider().getState() == WebRtcSessionController.SessionState.CONNECTED -> {
                navigateTo(RemoteConnectView.RemoteConnectStep.SESSION_MANAGE)
            }
            // A boarding step is rebuilt on each resume. For session pages or no page,
            // showProgress either moves to a still-pending step or, with a page already set,
            // leaves it as is.
            currentPage in pages -> currentPage?.let { navigateTo(it) }
            else -> showProgress()
        }
    }

    override fun onStart() {
        super.onStart()
        // The policy controller runs only while the activity is visible; onStop stops it.
        policyLifeCycle.start(layoutInflater, this)
    }

    override fun onStop() {
        super.onStop()

        policyLifeCycle.stop()
    }
}
