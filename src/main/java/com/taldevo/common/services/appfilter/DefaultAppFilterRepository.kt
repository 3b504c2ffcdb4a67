/*
 * Exposes the filter set through a data source: reads and membership checks pass straight through,
 * and each update adds or removes one package depending on the flag.
 */
package com.taldevo.common.services.appfilter

class DefaultAppFilterRepository(
    private val dataSource: AppFilterDataSource
) : AppFilterRepository {
    override fun getPackages() = dataSource.get()
    override fun updateFilter(packageName: String, remove: Boolean) {
        when (remove) {
            true -> dataSource.remove(packageName)
            else -> dataSource.add(packageName)
        }
    }

    override fun isPackageFiltered(packageName: String) = dataSource.contains(packageName)
}
