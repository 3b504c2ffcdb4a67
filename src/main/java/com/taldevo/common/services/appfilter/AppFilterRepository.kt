package com.taldevo.common.services.appfilter

/**
 * Packages whose notifications are kept from the PC.
 */
interface AppFilterRepository {
    fun getPackages(): List<String>

    fun updateFilter(packageName: String, remove: Boolean)

    fun isPackageFiltered(packageName: String): Boolean
}
