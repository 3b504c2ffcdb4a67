/*
 * Pairs a display name, ISO region code and dialing code text.
 */
package com.taldevo.webphone.utils.telephony

data class Country(val name: String, val iso: String, val code: String)
