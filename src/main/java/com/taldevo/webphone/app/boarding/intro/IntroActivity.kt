/*
 * Runs the intro screen inside a drawer activity: an auto-advancing page carousel that cannot be
 * swiped by hand, a terms checkbox, a Continue button and an optional remote-connect link.
 * onCreate builds the controller from IntroControllerFactory with navigateToOnboarding as its
 * callback, registers this activity as its presenter, fills the pager, binds the terms checkbox
 * and opens the terms dialog. The controller calls back through the IntroPresenter overrides to
 * switch the progress bar and button, while the activity calls the controller on Continue, drawer
 * selection, link clicks and destroy. Auto-scroll is one Runnable posted on a Handler: each page
 * selection re-arms it, a drag stops it for good, and pause and resume cancel and re-post it. In
 * right-to-left locales the page list is reversed and the carousel steps backwards.
 */
package com.taldevo.webphone.app.boarding.intro

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityOptionsCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.hp.quickdrop.R
import com.taldevo.webphone.AppPreferences
import com.taldevo.webphone.ResourceIds
import com.taldevo.webphone.app.main.base.ui.BaseDrawerActivity
import com.taldevo.webphone.app.boarding.onboarding.OnboardingActivity
import com.taldevo.webphone.app.intro.IntroControllerFactory
import com.taldevo.webphone.app.intro.IntroPresenter
import com.taldevo.webphone.app.intro.IntroView
import com.taldevo.webphone.app.remote_connect.RemoteConnectActivity
import com.taldevo.webphone.app.feature.terms.IntroTermsBinder
import com.taldevo.webphone.app.feature.terms.IntroTermsPresenter
import com.taldevo.webphone.app.feature.terms.SettingsTermsController
import com.taldevo.webphone.app.feature.terms.TermsDialog2
import com.taldevo.webphone.applicationFeatures.FeatureFlags
import com.taldevo.webphone.applicationFeatures.FeatureFlagsAccessor
import com.taldevo.webphone.settings.LinkRouterFactory
import com.taldevo.webphone.utils.LocaleHelper
import com.taldevo.webphone.utils.TextViewHtml
import com.taldevo.webphone.utils.TextViewUtils

class IntroActivity : BaseDrawerActivity(), IntroPresenter {

    companion object {
        /**
         * Used both when a page is selected and in onResume.
         */
        const val AUTO_SCROLL_DELAY_MS: Long = 5000
    }

    /**
     * Created in onCreate; every auto-scroll post and removal goes through this one handler so
     * removeCallbacks can cancel a pending step.
     */
    private lateinit var handler: Handler

    private lateinit var adapter: IntroAdapter
    /**
     * Assigned through attachView in onCreate; any override that uses it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var controller: IntroView

    private lateinit var featureProvider: FeatureFlags

    /**
     * Becomes true on the first drag and is never reset, so neither onPageSelected nor onResume
     * re-arms auto-scroll after that.
     */
    private var userScrolling = false
    /**
     * Set in onPause, so only a resume that follows a pause re-posts the step; the first onResume
     * after onCreate posts nothing.
     */
    private var resumePending = false
    /**
     * True in right-to-left locales; populateIntroPages reverses the pages and autoScrollPager
     * steps downward.
     */
    private var reverseAutoScroll = false

    /**
     * A single shared instance, so removeCallbacks matches every copy that was posted.
     */
    private var autoScrollRunnable = Runnable { autoScrollPager() }

    /**
     * INVISIBLE hides the checkbox and terms text but keeps their layout space.
     */
    override fun onCancel() {
        findViewById<CheckBox>(ResourceIds.id.termsCheckbox).visibility = View.INVISIBLE
        findViewById<AppCompatTextView>(ResourceIds.id.introTerms).visibility = View.INVISIBLE
    }

    override fun onNext() {
        Toast.makeText(
            applicationContext,
            R.string.london_please_check_your_internet_connection,
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * Shows the progress bar and hides and disables Continue; setContinueEnabled is what brings
     * the button back.
     */
    override fun onBack() {
        findViewById<ProgressBar>(ResourceIds.id.introProgress).visibility = View.VISIBLE
        with(findViewById<Button>(ResourceIds.id.continueBtn)) {
            visibility = View.INVISIBLE
            isEnabled = false
        }
    }

    override fun checkTermsBox() {
        findViewById<CheckBox>(ResourceIds.id.termsCheckbox).isChecked = true
    }

    /**
     * The progress bar is hidden in either case; with false the button is left in whatever state
     * it already had rather than disabled.
     */
    override fun setContinueEnabled(enabled: Boolean) {
        findViewById<ProgressBar>(ResourceIds.id.introProgress).visibility = View.GONE
        if (enabled) {
            findViewById<Button>(ResourceIds.id.continueBtn).visibility = View.VISIBLE
            findViewById<Button>(ResourceIds.id.continueBtn).isEnabled = true
        }
    }

    override fun attachView(controller: IntroView) {
        this.controller = controller
    }

    override fun onFirstLinkClicked() {
        controller.hideLoading()
    }

    override fun showSignupFailed() {
        Toast.makeText(applicationContext, getString(R.string.signup_failed), Toast.LENGTH_SHORT).show()
    }

    override fun onSecondLinkClicked() {
        controller.finish()
    }

    override fun getMenuId(): Int = R.menu.menu_onboarding_drawer

    override fun configureMenu(menu: Menu?) {}

    /**
     * Only itemFolders triggers an action, but every item closes the drawer and is reported as
     * handled.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.itemFolders -> controller.showError()
        }
        findViewById<DrawerLayout>(ResourceIds.id.drawerLayout).closeDrawer(Gravity.START)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy, so the controller is told while the activity is already torn
        // down.
        controller.showWelcome()
    }

    private fun exitApp() {
        finish()
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
    }

    private fun consumeTouch(view: View, event: MotionEvent): Boolean {
        // swallow touch events so the pages cannot be swiped by hand
        return true
    }

    /**
     * Handed to IntroControllerFactory as its navigation callback; finishes this screen and starts
     * onboarding with NEW_TASK and CLEAR_TOP.
     */
    private fun navigateToOnboarding() {
        finish()
        val intent = Intent(this, OnboardingActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        startActivity(intent)
    }

    /**
     * With the box checked, stores the welcome-onboarding flag and asks the controller to show
     * loading; otherwise only a toast appears and nothing is stored.
     */
    private fun onContinueClicked(activity: IntroActivity, controller: IntroView, view: View) {
        if (activity.findViewById<CheckBox>(ResourceIds.id.termsCheckbox).isChecked) {
            AppPreferences.setWelcomeOnboarding(activity, true)
            controller.showLoading()
        } else {
            Toast.makeText(
                activity.applicationContext,
                activity.getString(R.string.terms_not_selected_error),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Animates layoutRemoteConnect as a shared element under the transition name "remote", which
     * the started activity matches by name.
     */
    private fun onRemoteConnectClicked(activity: IntroActivity, view: View) {
        val intent = Intent(activity, RemoteConnectActivity::class.java)
        val activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(
            activity,
            activity.findViewById<View>(ResourceIds.id.layoutRemoteConnect),
            "remote"
        )
        activity.startActivity(intent, activityOptions.toBundle())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set after super.onCreate but before setContentView so the inflated layout picks up
        // AppThemeIntro.
        setTheme(R.style.AppThemeIntro)
        setContentView(R.layout.activity_intro)
        val drawerLayout = findViewById<DrawerLayout>(ResourceIds.id.drawerLayout)
        val btnBurger = findViewById<ImageView>(ResourceIds.id.burgerBtn)
        setupDrawer(drawerLayout, btnBurger)
        // Must be set before populateIntroPages, which reads it to order the pages.
        reverseAutoScroll = LocaleHelper().isRightToLeft(this)
        val linkRouter = LinkRouterFactory.createRouter(applicationContext)
        handler = Handler()
        // Also read by populateIntroPages, so it has to be ready before that call.
        featureProvider = FeatureFlagsAccessor.get(applicationContext)
        val factory = IntroControllerFactory(this::navigateToOnboarding)
        val mController = factory.createController(applicationContext)
        // Links both ways: the controller gets this activity as presenter, and attachView stores
        // the controller for the overrides.
        mController.setPresenter(this)
        attachView(mController)

        // setupPager creates the adapter that populateIntroPages fills, so the order matters.
        setupPager()
        populateIntroPages()
        val termsController = SettingsTermsController(linkRouter)
        val checkBox = findViewById<CheckBox>(ResourceIds.id.termsCheckbox)
        val checkBoxDescription = findViewById<AppCompatTextView>(ResourceIds.id.introTerms)
        val termsPresenter = IntroTermsBinder(applicationContext, termsController, checkBox, checkBoxDescription)
        // The terms binder's result drives the Continue button's enabled state directly.
        termsPresenter.observeResult { enable ->
            findViewById<Button>(ResourceIds.id.continueBtn).isEnabled = enable
        }

        TextViewUtils.setHtmlText(
            findViewById<AppCompatTextView>(ResourceIds.id.personalNote),
            getString(R.string.london_intro_note)
        )

        findViewById<Button>(ResourceIds.id.continueBtn).setOnClickListener { v ->
            this.onContinueClicked(
                this,
                mController,
                v
            )
        }

        // Without the flag the remote-connect layout keeps its state from the layout file and gets
        // no click listener.
        if (featureProvider.isRemoteConnectEnabled()) {
            findViewById<View>(ResourceIds.id.layoutRemoteConnect).visibility = View.VISIBLE
            findViewById<TextViewHtml>(ResourceIds.id.remoteConnectLink).setOnClickListener { v ->
                this.onRemoteConnectClicked(
                    this,
                    v
                )
            }
        }
        // Opened last, once the page and button it sits over are ready.
        showTermsScreen()
    }

    private fun setupPager() {
        adapter = IntroAdapter()
        val pager = findViewById<ViewPager2>(ResourceIds.id.introPager)
        pager.adapter = adapter
        pager.setOnTouchListener(View.OnTouchListener { v, event -> consumeTouch(v, event) })
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            // A drag cancels the pending step and, through userScrolling, stops auto-scroll for
            // the rest of this activity.
            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    userScrolling = true
                    handler.removeCallbacks(autoScrollRunnable)
                }
            }
            // Removing before posting keeps at most one step pending, so each page stays up the
            // full delay.
            override fun onPageSelected(position: Int) {
                if (!userScrolling) {
                    handler.removeCallbacks(autoScrollRunnable)
                    handler.postDelayed(autoScrollRunnable, AUTO_SCROLL_DELAY_MS)
                }
            }
        })

        // configureTab does nothing, so the tabs get no text or icon here and serve only as page
        // indicators.
        TabLayoutMediator(findViewById<TabLayout>(ResourceIds.id.introTabs), pager, this::configureTab).attach()
    }

    /**
     * Seven fixed pages plus an eighth remote page when the flag is on. For example, in RTL with
     * the flag on, the eight pages are reversed and the pager starts at index 7, which is the
     * connect page.
     */
    private fun populateIntroPages() {
        var introList = listOf(
            IntroModel(
                R.drawable.ic_intro_connect,
                R.string.london_intro_connect_title,
                R.string.london_intro_connect_sub_title
            ),

            IntroModel(
                R.drawable.ic_intro_messages,
                R.string.london_intro_text_messaging_title,
                R.string.london_intro_text_messaging_sub_title
            ),

            IntroModel(
                R.drawable.ic_intro_calls,
                R.string.london_intro_phone_calls_title,
                R.string.london_intro_phone_calls_sub_title
            ),

            IntroModel(
                R.drawable.ic_intro_notifications,
                R.string.london_intro_notifications_title,
                R.string.london_intro_notifications_sub_title
            ),

            IntroModel(
                R.drawable.ic_intro_contacts,
                R.string.london_intro_contacts_title,
                R.string.london_intro_contacts_sub_title
            ),

            IntroModel(
                R.drawable.ic_intro_mirroring,
                R.string.london_intro_screen_mirroring_title,
                R.string.london_intro_screen_mirroring_sub_title
            ),

            IntroModel(
                R.drawable.ic_intro_files,
                R.string.london_intro_file_transfer_title,
                R.string.london_intro_file_transfer_sub_title
            )
        )

        if (featureProvider.isRemoteConnectEnabled()) {
            introList = introList + IntroModel(
                R.drawable.ic_intro_remote,
                R.string.london_intro_remote_control_title,
                R.string.london_intro_remote_control_sub_title
            )
        }

        if (reverseAutoScroll) {
            adapter.replaceItems(introList.reversed())
            // Starting at the last index shows the connect page first in the reversed list.
            findViewById<ViewPager2>(ResourceIds.id.introPager).currentItem = adapter.itemCount - 1
            return
        }

        adapter.replaceItems(introList)
    }

    private fun showTermsScreen() {
        // The terms presenter starts automatically only in a Chinese locale; exitApp is its way to
        // close the screen.
        val autoStart = LocaleHelper().isChineseLocale()
        val termsPresenter = IntroTermsPresenter(
            autoStart,
            this,
            this::exitApp
        )
        val dialog = TermsDialog2(layoutInflater, this)
        // The dialog and presenter are linked both ways before start is called.
        termsPresenter.attachDialog(dialog)
        dialog.setPresenter(termsPresenter)
        termsPresenter.start()
    }

    override fun onResume() {
        super.onResume()
        // Re-posts only after a pause and only if the user has never dragged.
        if (!userScrolling && resumePending) {
            handler.postDelayed(autoScrollRunnable, AUTO_SCROLL_DELAY_MS)
        }
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(autoScrollRunnable)
        resumePending = true
    }

    /**
     * Wraps at the ends. With 8 pages, forward from index 7 goes to 0, and reverse from index 0
     * goes to 7. The step is skipped if the pager view is not found.
     */
    private fun autoScrollPager() {
        val pager = findViewById<ViewPager2>(ResourceIds.id.introPager)
        if (pager != null) {
            val position = if (reverseAutoScroll) {
                val prev = pager.currentItem

                if (prev == 0) {
                    adapter.itemCount - 1
                } else {
                    prev - 1
                }
            } else {
                if (pager.currentItem == (adapter.itemCount - 1)) {
                    0
                } else {
                    pager.currentItem + 1
                }
            }

            pager.setCurrentItem(position, true)
        }
    }
}
