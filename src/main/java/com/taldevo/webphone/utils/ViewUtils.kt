/*
 * Helpers for status bar height and appearance, the soft keyboard, and showing or hiding views
 * with fades. Each function works on the context, view or activity passed in and keeps no state of
 * its own. The one exception is the listener attached to a view during a fade-out.
 */
package com.taldevo.webphone.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import com.hp.quickdrop.R

object ViewUtils {
    @Suppress("MagicNumber")
    fun getStatusBarHeight(context: Context): Int {
        return context.resources.getIdentifier("status_bar_height", "dimen", "android")
            .takeIf { it > 0 }
            ?.let { context.resources.getDimensionPixelSize(it) }
            ?: (context.resources.displayMetrics.density * 24).toInt()
    }

    fun toggleKeyboard(isVisible: Boolean, view: View) {
        val methodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (isVisible) {
            // Focus is requested first because showSoftInput works on the view that has input
            // focus.
            view.requestFocus()
            methodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED)
        } else {
            methodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    fun Activity.setLightStatusBar(
        activityBackgroundColor: Int,
        root: View
    ) {
        var flags: Int = root.systemUiVisibility
        // Setting and then toggling the bit always clears it: a 0 becomes 1 and then 0, and a 1
        // stays 1 and then becomes 0.
        flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        flags = flags xor View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        root.systemUiVisibility = flags
        window.statusBarColor = ContextCompat.getColor(this, activityBackgroundColor)
    }

    fun Activity.setDarkStatusBar(
        activityBackgroundColor: Int,
        root: View
    ) {
        var flags: Int = root.systemUiVisibility
        flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // Unlike setLightStatusBar, this leaves the light status bar bit set.
        root.systemUiVisibility = flags
        window.statusBarColor = ContextCompat.getColor(this, activityBackgroundColor)
    }

    fun View.setViewVisible(isVisible: Boolean, isAnimated: Boolean = false) {
        if (isAnimated) {
            // Animations start only when visibility actually changes or another animation is still
            // running, so repeated calls after it settles don't restart them.
            if (isVisible && (visibility != View.VISIBLE || animation?.hasEnded() == false)) {
                // Detaches any pending fade-out listener so that an interrupted hide does not set
                // the view to GONE after this fade-in starts.
                animation?.setAnimationListener(null)
                visibility = View.VISIBLE
                startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in))
            } else if (!isVisible && visibility != View.GONE) {
                // The view stays on screen during the fade-out and only becomes GONE in
                // FadeOutListener when the animation ends.
                val animation = AnimationUtils.loadAnimation(context, R.anim.fade_out)
                animation.setAnimationListener(
                    FadeOutListener(
                        this
                    )
                )
                startAnimation(animation)
            }
        } else {
            if (isVisible) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }

    private class FadeOutListener(val view: View) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {}
        override fun onAnimationRepeat(animation: Animation?) {}
        override fun onAnimationEnd(animation: Animation?) {
            view.visibility = View.GONE
        }
    }
}
