/*
 * Supplies the property map shared by analytics events: a single type entry, expert when the
 * constructor flag is set and savta otherwise.
 */
package com.taldevo.webphone.app.support.analytics

open class BaseAnalytics(private val isExpert: Boolean) {
    companion object {
        private const val TYPE_KEY = "type"
        private const val SAVTA_VALUE = "savta"
        private const val EXPERT_VALUE = "expert"
    }

    fun getTypeMap(): HashMap<String, String> {
        return hashMapOf(TYPE_KEY to if (isExpert) EXPERT_VALUE else SAVTA_VALUE)
    }
}
