package com.taldevo.webphone.app.support.connect

import android.content.Context
import android.content.Intent
import com.taldevo.webphone.app.l.troubleshooting.connection.ConnectionTroubleshootingActivity

/**
 * Connection troubleshooting shared by the connect page and the support call: launch opens the
 * troubleshooting screen; a support call that starts afterwards marks the run as succeeded, which
 * the connect page shows once and then resets.
 */
class ConnectionDeviceFactory private constructor(private val context: Context) {

    data class SessionParams(val cookies: String?, val roomId: String)

    private var requested = false
    private var succeeded = false
    private var session: SessionParams? = null

    /**
     * True while troubleshooting was opened and no call has connected since.
     */
    @Synchronized
    fun isPending(): Boolean = requested && !succeeded && session == null

    @Synchronized
    fun launch() {
        requested = true
        context.startActivity(
            ConnectionTroubleshootingActivity.createIntent(context, false).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    @Synchronized
    fun hasSucceeded(): Boolean = succeeded

    @Synchronized
    fun reset() {
        requested = false
        succeeded = false
    }

    @Synchronized
    fun startTroubleshooting(params: SessionParams) {
        session = params
        if (requested) {
            succeeded = true
        }
    }

    @Synchronized
    fun stopTroubleshooting() {
        session = null
        requested = false
    }

    object ConnectionDeviceFactoryHolder {
        private var instance: ConnectionDeviceFactory? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): ConnectionDeviceFactory =
            instance ?: ConnectionDeviceFactory(context.applicationContext).also { instance = it }
    }

    companion object {
        /**
         * The connect page and the call service share one instance, so a call's result reaches the page.
         */
        @JvmStatic
        fun create(context: Context): ConnectionDeviceFactory = ConnectionDeviceFactoryHolder.getInstance(context)
    }
}
