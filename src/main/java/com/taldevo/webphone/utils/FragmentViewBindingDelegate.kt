/*
 * Property delegate that builds a fragment's view binding lazily and ties its lifetime to the
 * fragment's view lifecycle.
 */
package com.taldevo.webphone.utils

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewbinding.ViewBinding
import kotlin.reflect.KProperty

/**
 * Creates the fragment's view binding on first access and drops it when the view lifecycle is destroyed.
 */
class FragmentViewBindingDelegate<B : ViewBinding>(
    private val fragment: Fragment,
    private val binder: (View) -> B
) : LifecycleObserver {
    private var binding: B? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        binding = null
        fragment.viewLifecycleOwner.lifecycle.removeObserver(this)
    }

    /**
     * Registers the observer only while no binding is cached and then builds one from requireView,
     * so it must be read between view creation and destruction; after ON_DESTROY, the next read
     * binds the new view.
     */
    operator fun getValue(thisRef: Fragment, property: KProperty<*>): B {
        if (binding == null) {
            fragment.viewLifecycleOwner.lifecycle.addObserver(this)
        }
        return binding ?: binder(thisRef.requireView()).also { binding = it }
    }
}
