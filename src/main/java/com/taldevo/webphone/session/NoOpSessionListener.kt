/*
 * Accepts CommandSink info, event, warning and status callbacks and discards every one.
 */
package com.taldevo.webphone.session

import app.commands.CommandSink

class NoOpSessionListener : CommandSink {
    override fun onInfo(roomId: String) {
    }

    override fun onEvent(code: String) {
    }

    override fun onWarning(roomId: String) {
    }

    override fun onStatus(code: String) {
    }
}
