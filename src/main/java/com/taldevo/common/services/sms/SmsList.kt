/*
 * Keeps messages in order. Removal drops the first equal message and reports whether one was
 * found.
 */
package com.taldevo.common.services.sms

class SmsList {

    private val messages = mutableListOf<Sms>()

    fun addMessage(sms: Sms) {
        messages.add(sms)
    }

    fun removeMessage(sms: Sms) : Boolean {
        return messages.remove(sms)
    }

}
