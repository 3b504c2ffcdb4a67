/*
 * Flags that CodeHandlerFactory reads to choose which code handler to build.
 */
package com.taldevo.webphone.pairing

data class CodeHandlerConfig(
    val isAuxSession: Boolean = false,
    val isTextCodeHandler: Boolean = false
)
