/*
 * Feeds an ObservableBoolean's value to a callback now and after every change.
 */
package com.taldevo.webphone.utils

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean

fun ObservableBoolean.observeBoolean(
    callback: (newValue: Boolean) -> Unit
) {
    // The first call delivers the current value right away, before any change happens.
    callback(get())
    // Nothing is returned, so this function gives the caller no way to remove the registered
    // callback.
    addOnPropertyChangedCallback(
        object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                callback(get())
            }
        }
    )
}
