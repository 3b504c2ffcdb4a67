/*
 * Pairs one character of a code with the hint text resolved for it.
 */
package com.taldevo.webphone.app.support.connect

data class CodeSymbol(val code: String, val hint: String)
