/*
 * Gives a fragment a FragmentViewBindingDelegate, built from a function that maps a View to its
 * binding.
 */
package com.taldevo.webphone.utils

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

inline fun <reified B : ViewBinding> Fragment.viewBinding(noinline binder: (View) -> B) =
    FragmentViewBindingDelegate(this, binder)
