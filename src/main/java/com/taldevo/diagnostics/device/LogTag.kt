package com.taldevo.diagnostics.device

/**
 * Extension property to provide a consistent logging tag based on the implementing class's simple name.
 *
 * This extension adds a `loggingTag` property to all objects that can be used as a tag for logging.
 * The tag is limited to a maximum of 23 characters.
 *
 * Usage:
 * ```kotlin
 * class MyManager {
 *     private val logTag = loggingTag
 *     // Use logTag in your logging calls
 * }
 * ```
 *
 * @receiver Any object whose simple class name will be used as the base for the tag
 * @return The logging tag string limited to 23 characters maximum
 */
val Any.loggingTag: String
    get() = this::class.java.simpleName.let {
        // Names longer than 23 characters keep only their first 23, e.g.
        // StorageFoldersProviderImpl (26) becomes StorageFoldersProviderI.
        if (it.length > 23) it.substring(0, 23) else it
    }
