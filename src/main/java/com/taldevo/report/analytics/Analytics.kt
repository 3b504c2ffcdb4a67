package com.taldevo.report.analytics

import android.content.Context
import android.content.Intent
import com.taldevo.log.Logger

/**
 * The other names callers give the recorder.
 */
typealias AnalyticsReporter = Analytics
typealias AnalyticsReport = Analytics

/**
 * Local analytics: every event is logged and kept in memory with the identity properties (flavor,
 * session id, user id) set so far. Nothing leaves the device. While disabled, events are dropped;
 * the switch is stored, so it holds across restarts.
 */
class Analytics private constructor(context: Context) {

    class Event(val name: String, val properties: Map<String, String>, val time: Long)

    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
    private val identity = LinkedHashMap<String, String>()
    private val recorded = ArrayDeque<Event>()

    var pushToken: String? = null
        private set

    init {
        enabled = preferences.getBoolean(KEY_ENABLED, true)
    }

    /**
     * Instance view of the process-wide switch that [Companion.isEnabled] reads.
     */
    var isEnabled: Boolean
        @JvmName("isTrackingEnabled") get() = enabled
        set(value) {
            enabled = value
            preferences.edit().putBoolean(KEY_ENABLED, value).apply()
            Logger.info(TAG, "analytics enabled: $value")
        }

    /**
     * The recorded events, oldest first; at most [MAX_EVENTS] are kept.
     */
    val events: List<Event>
        get() = synchronized(recorded) { recorded.toList() }

    fun setPushToken(token: String) {
        pushToken = token
        Logger.info(TAG, "push token: ${Logger.mask(token)}")
    }

    fun setFlavor(flavor: String) = putIdentity(KEY_FLAVOR, flavor)

    fun setSessionId(sessionId: String) = putIdentity(KEY_SESSION_ID, sessionId)

    fun setUserId(userId: String) = putIdentity(KEY_USER_ID, userId)

    fun onUserLogin(userId: String) = setUserId(userId)

    /**
     * Events after a logout carry no user or session.
     */
    fun onLogout() {
        synchronized(identity) {
            identity.remove(KEY_USER_ID)
            identity.remove(KEY_SESSION_ID)
        }
        pushToken = null
    }

    /**
     * A push meant for analytics is recorded as an event holding its message.
     */
    fun handleRemoteMessage(context: Context, intent: Intent) {
        record(EVENT_REMOTE_MESSAGE, mapOf(KEY_MESSAGE to intent.getStringExtra(KEY_MESSAGE).orEmpty()))
    }

    @JvmOverloads
    fun track(event: String, properties: Map<String, *> = emptyMap<String, String>()) = record(event, properties)

    @JvmOverloads
    fun trackEvent(event: String, properties: Map<String, *> = emptyMap<String, String>()) = record(event, properties)

    @JvmOverloads
    fun logEvent(event: String, properties: Map<String, *> = emptyMap<String, String>()) = record(event, properties)

    fun logStep(step: String, properties: Map<String, *>) = record(step, properties)

    fun report(event: String, properties: Map<String, *>) = record(event, properties)

    @JvmOverloads
    fun reportEvent(event: String, properties: Map<String, *> = emptyMap<String, String>()) = record(event, properties)

    fun reportEventWithParams(event: String, properties: Map<String, *>) = record(event, properties)

    private fun putIdentity(key: String, value: String) {
        synchronized(identity) { identity[key] = value }
    }

    /**
     * Caller properties override identity keys of the same name; values are kept as strings.
     */
    private fun record(event: String, properties: Map<String, *>) {
        if (!enabled) {
            Logger.debug(TAG, "disabled, dropped: $event")
            return
        }
        val values = LinkedHashMap<String, String>()
        synchronized(identity) { values.putAll(identity) }
        properties.forEach { (key, value) -> values[key] = value.toString() }
        Logger.info(TAG, "$event $properties")
        synchronized(recorded) {
            recorded.addLast(Event(event, values, System.currentTimeMillis()))
            if (recorded.size > MAX_EVENTS) {
                recorded.removeFirst()
            }
        }
    }

    companion object {
        private const val TAG = "Analytics"
        private const val PREFERENCES = "analytics"
        private const val KEY_ENABLED = "enabled"
        private const val KEY_FLAVOR = "flavor"
        private const val KEY_SESSION_ID = "sid"
        private const val KEY_USER_ID = "userId"
        private const val KEY_MESSAGE = "mp_message"
        private const val EVENT_REMOTE_MESSAGE = "remote_message"
        const val MAX_EVENTS = 500

        @Volatile
        private var enabled = true

        @Volatile
        private var instance: Analytics? = null

        /**
         * True until analytics is switched off; read without a context.
         */
        @JvmStatic
        fun isEnabled(): Boolean = enabled

        @JvmStatic
        fun getInstance(context: Context): Analytics =
            instance ?: synchronized(this) {
                instance ?: Analytics(context.applicationContext).also { instance = it }
            }
    }
}
