/*
 * Subclasses name a layout, and view inflates it once, without a parent, on first access.
 */
package com.taldevo.webphone.boarding.view

import android.content.Context
import android.view.View
import androidx.annotation.LayoutRes

abstract class BaseBoardingView(context: Context) {

    @LayoutRes
    abstract fun getLayoutId(): Int
    val view by lazy { View.inflate(context, getLayoutId(), null) }
}
