/*
 * Builds the navigation drawer for subclass activities. setupDrawer wires the open button,
 * inflates the menu, fills in the version label, link handlers and analytics checkbox, and finally
 * hands the menu to configureMenu. Subclasses supply the menu setup and the two link actions, and
 * may override the menu id and the version label. The analytics checkbox starts from
 * AppPreferences, and each toggle is passed to CloudReportingConfigurator. Every view lookup is
 * null-safe, so a view missing from the layout is skipped.
 */
package com.taldevo.webphone.app.main.base.ui

import android.content.Intent
import android.view.Menu
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import com.taldevo.webphone.BuildConfig
import com.hp.quickdrop.R
import com.taldevo.adb.ContentResolverSettings
import com.taldevo.log.Logger
import com.taldevo.webphone.AppPreferences
import com.taldevo.webphone.R as WebPhoneR
import com.taldevo.webphone.app.feature.boarding.test.TestActivity2
import com.taldevo.webphone.reporting.CloudReportingConfigurator
import com.taldevo.webphone.utils.TextViewUtils

abstract class BaseDrawerActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {
    /**
     * Default drawer menu resource, returned by getMenuId unless a subclass overrides it.
     */
    private val menuResId: Int? = R.menu.menu_drawer
    private val analyticsReporter = CloudReportingConfigurator()

    companion object {
        private const val TAG = "BaseDrawerActivity"
    }

    /**
     * Returning null skips menu inflation in setupDrawer.
     */
    open fun getMenuId() = menuResId

    /**
     * Formats the version string resource with BuildConfig.VERSION_NAME.
     */
    protected open fun getVersionLabel(): String = getString(R.string.london_version, BuildConfig.VERSION_NAME)

    open fun setupDrawer(
        drawerLayout: DrawerLayout,
        openButton: View
    ) {
        // A click opens the start-side drawer, and only when it is not already open.
        openButton.setOnClickListener {
            closeDrawer(drawerLayout, it)
        }

        val navigationView = drawerLayout.findViewById<NavigationView>(WebPhoneR.id.nav_view)

        /* Inflate the menu resource file into the navigation view */
        getMenuId()?.let {
            // The menu is inflated into the nav_menu view nested inside nav_view, not into
            // nav_view itself.
            navigationView?.findViewById<NavigationView>(WebPhoneR.id.nav_menu)?.inflateMenu(it)
        }

        navigationView?.findViewById<NavigationView>(WebPhoneR.id.nav_menu)?.setNavigationItemSelectedListener(this)

        navigationView?.findViewById<TextView>(WebPhoneR.id.tv_version)?.apply {
            text = getVersionLabel()
        }

        val cr = contentResolver
        val csCursor = ContentResolverSettings(cr)
        // The long-press shortcut is added only when this setting reads exactly 1, with 0 as the
        // default when it is absent.
        if (csCursor.getInt("taldevo_debug_menu", 0) == 1) {
            // long press on the version label opens the boarding test screen
            navigationView?.findViewById<TextView>(WebPhoneR.id.tv_version)?.setOnLongClickListener {
                openBoardingTest()
            }
        }

        navigationView?.findViewById<TextView>(WebPhoneR.id.tv_first_link)?.apply {
            TextViewUtils.setClickableText(this) {
                onFirstLinkClicked()
            }
        }

        navigationView?.findViewById<TextView>(WebPhoneR.id.tv_second_link)?.apply {
            TextViewUtils.setClickableText(this) {
                onSecondLinkClicked()
            }
        }

        // The saved preference is applied before the change listener is attached, so restoring the
        // state does not call onAnalyticsToggled.
        val toggle: CheckBox? = navigationView?.findViewById(WebPhoneR.id.cb_analytics)
        toggle?.apply {
            isChecked = AppPreferences.isReportingEnabled(this@BaseDrawerActivity)
        }

        /**
         * Setting listener to update crash report state
         */
        navigationView?.findViewById<CheckBox>(WebPhoneR.id.cb_analytics)?.setOnCheckedChangeListener { _, v ->
            onAnalyticsToggled(v)
        }
        // Runs last, after inflation, so subclasses see the inflated items; it gets null when
        // nav_menu is missing.
        configureMenu(navigationView?.findViewById<NavigationView>(WebPhoneR.id.nav_menu)?.menu)
    }

    protected abstract fun configureMenu(menu: Menu?)

    protected abstract fun onFirstLinkClicked()

    protected abstract fun onSecondLinkClicked()

    private fun enableAnalyticsReport(value: Boolean) {
        Logger.debug(TAG, "enableAnalyticsReport, value $value")
        // The same flag is passed for both reporting settings.
        analyticsReporter.configureCloudReporting(this, value, value)
    }

    /**
     * Returns true so the long click counts as consumed.
     */
    private fun openBoardingTest(): Boolean {
        val intent = Intent(this, TestActivity2::class.java)
        this.startActivity(intent)
        return true
    }

    private fun closeDrawer(
        drawer_layout: DrawerLayout,
        drawer_close: View
    ) {
        // Opens the drawer rather than closing it; the second parameter is not used.
        if (!drawer_layout.isDrawerOpen(GravityCompat.START))
            drawer_layout.openDrawer(GravityCompat.START);
    }

    private fun onAnalyticsToggled(value: Boolean) {
        enableAnalyticsReport(value)
    }
}
