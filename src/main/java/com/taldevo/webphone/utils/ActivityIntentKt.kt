/*
 * Builds an explicit Intent whose target component is the reified class T.
 */
package com.taldevo.webphone.utils

import android.content.Context
import android.content.Intent

inline fun <reified T : Any> createIntent(packageContext: Context): Intent =
    Intent(packageContext, T::class.java)
