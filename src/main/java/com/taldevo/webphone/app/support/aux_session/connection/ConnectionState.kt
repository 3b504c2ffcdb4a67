package com.taldevo.webphone.app.support.aux_session.connection

/**
 * keep the connection state in one static place
 */
object ConnectionState {
    // notified whenever the state changes
    var listener: ((Unit) -> Unit)? = null

    enum class Status2 {
        CONNECTED,
        DISCONNECTED
    }

    var state: Status2 = Status2.DISCONNECTED
        set(value) {
            // The field is set before the listener runs, so the listener reads the new state. It
            // fires on every assignment, even an unchanged one.
            field = value
            listener?.invoke(Unit)
        }
}
