/*
 * Holds one text message and the number it is for.
 */
package com.taldevo.common.services.sms

data class Sms(val receiverNumber: String, val text: String)
