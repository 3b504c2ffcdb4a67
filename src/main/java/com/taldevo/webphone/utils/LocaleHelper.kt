/*
 * Reports whether the default locale uses Simplified Chinese and whether the layout is
 * right-to-left.
 */
package com.taldevo.webphone.utils

import android.content.Context
import com.hp.quickdrop.R
import java.util.Locale

class LocaleHelper {
    companion object {
        const val HANS_SCRIPT = "Hans"
        const val CHINA_LANGUAGE_TAG = "zh-CN"
    }

    fun isChineseLocale(): Boolean {
        // A tag such as "zh-Hans-CN" matches the first check, and "zh-CN" matches the second;
        // "zh-TW" matches neither. Both checks ignore case.
        return Locale.getDefault().toLanguageTag().contains(HANS_SCRIPT, true) ||
            Locale.getDefault().toLanguageTag().equals(CHINA_LANGUAGE_TAG, true)
    }

    fun isRightToLeft(context: Context): Boolean {
        // The answer comes from a boolean resource, so it follows the resource qualifiers of the
        // given context.
        return context.resources.getBoolean(R.bool.is_rtl)
    }
}
