package com.taldevo.webphone.utils

import android.view.View
import android.view.View.OnLayoutChangeListener

/**
 * Use it when you want to be notified when the bounds of a view change
 *
 * @return created [View.OnLayoutChangeListener]
 */
fun View.doOnSizeChanged(
    action: (view: View) -> Unit
): OnLayoutChangeListener {
    // Also fires when the view moves with an unchanged size, since all four edges are compared.
    val listener = OnLayoutChangeListener {
            v: View,
            left: Int, top: Int, right: Int, bottom: Int,
            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int ->
        invokeIfSizeChanged(action, this, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
    }
    addOnLayoutChangeListener(listener)
    // The listener stays attached until passed to removeLayoutChangeListener.
    return listener
}

private fun invokeIfSizeChanged(
    action: (view: View) -> Unit,
    target: View,
    v: View,
    left: Int, top: Int, right: Int, bottom: Int,
    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
) {
    if (oldLeft != left || oldTop != top || oldRight != right || oldBottom != bottom) {
        action(target)
    }
}

/**
 * Use it when you want to get view screen location
 *
 * @return created screen location position in array of two elements where x is 0 index and y is 1
 */
val View.screenLocation: IntArray
    get() {
        // A new array on each access. screenX and screenY each query the screen location
        // separately.
        val location = IntArray(2)
        getLocationOnScreen(location)
        return location
    }

/**
 * Use it when you want to get view screen location X
 *
 * @return created screen location position X of the view
 */
val View.screenX: Int
    get() = screenLocation[0]

/**
 * Use it when you want to get view screen location Y
 *
 * @return created screen location position Y of the view
 */
val View.screenY: Int
    get() = screenLocation[1]

/**
 * Use when you want to remove OnLayoutChangeListener
 */
fun View.removeLayoutChangeListener(onLayoutChangeListener: OnLayoutChangeListener) {
    removeOnLayoutChangeListener(onLayoutChangeListener)
}
