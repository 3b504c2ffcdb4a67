package com.taldevo.common.services.appfilter

interface AppFilterDataSource {
    fun add(packageName: String)

    fun addAll(packageNames: Collection<String>)

    fun contains(packageName: String): Boolean

    fun get(): List<String>

    fun remove(packageName: String)
}
