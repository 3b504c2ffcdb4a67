/*
 * Holds a code both as per-character symbols and as the original string.
 */
package com.taldevo.webphone.app.support.connect

data class Code(val symbols: List<CodeSymbol>, val rawValue: String)
