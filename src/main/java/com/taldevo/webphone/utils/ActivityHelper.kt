package com.taldevo.webphone.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import android.widget.Toast
import com.hp.quickdrop.R
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * Holds the app's current activity and the application context for code that has neither, and
 * applies the window settings the app's screens share.
 */
object ActivityHelper : Application.ActivityLifecycleCallbacks {

    private var appContext: Context? = null
    private var current: WeakReference<Activity>? = null
    private var started = false

    /** Registers the activity holder with the application. */
    @JvmStatic fun register(application: Application) {
        initialize(application)
        application.unregisterActivityLifecycleCallbacks(this)
        application.registerActivityLifecycleCallbacks(this)
    }

    @JvmStatic fun initialize(context: Context) {
        if (appContext == null) appContext = context.applicationContext
    }

    @JvmStatic fun ensureInitialized(context: Context) = initialize(context)

    /** Starts usage tracking; the boarding app calls it once its welcome stage is accepted. */
    @JvmStatic fun start(context: Context) {
        initialize(context)
        started = true
    }

    @JvmStatic fun onWelcomeAccepted(context: Context) = start(context)

    @JvmStatic fun isStarted(): Boolean = started

    @JvmStatic fun getCurrentActivity(): Activity? = current?.get()

    @JvmStatic fun keepScreenOn(activity: Activity) {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /** Applies the app theme, for services that inflate views too. */
    @JvmStatic fun applyTheme(context: Context) = context.setTheme(R.style.AppTheme)

    @JvmStatic fun applyLocale(context: Context) {
        val resources = context.resources
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(Locale.getDefault())
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    @JvmStatic fun applyConfiguration(context: Context) {
        applyTheme(context)
        applyLocale(context)
    }

    @JvmStatic fun init(context: Context) = initialize(context)

    /** Shows the generic server error; safe to call from any thread. */
    @JvmStatic fun showError(context: Context) {
        val appContext = context.applicationContext
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(appContext, R.string.server_error, Toast.LENGTH_SHORT).show()
        }
    }

    @JvmStatic fun prepare(context: Context) = applyConfiguration(context)

    /** Phones keep the app's screens in portrait; tablets follow the device. */
    @JvmStatic fun applyOrientation(context: Context) {
        if (context is Activity && !DeviceUtils.isTablet()) {
            context.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    @JvmStatic fun setupOrientation(activity: Activity) = applyOrientation(activity)

    @JvmStatic fun setupWindow(activity: Activity) {
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    @JvmStatic fun setupActivity(activity: Activity) {
        applyConfiguration(activity)
        applyOrientation(activity)
    }

    @JvmStatic fun setupActivityView(activity: Activity) = setupWindow(activity)

    @JvmStatic fun configure(activity: Activity) = setupActivity(activity)

    override fun onActivityResumed(activity: Activity) {
        current = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        if (current?.get() === activity) current = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
