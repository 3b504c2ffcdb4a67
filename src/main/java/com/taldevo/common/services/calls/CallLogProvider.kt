package com.taldevo.common.services.calls

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.database.ContentObserver
import android.os.Handler
import android.provider.CallLog
import android.provider.ContactsContract.CommonDataKinds.Phone
import com.taldevo.common.services.calls.CallLogModels.CallLogEntry
import com.taldevo.log.Logger
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Reads the new (not yet seen) missed calls from the system call log and tells its listeners when
 * the call log changes. Without the call-log permission it reads nothing and observes nothing.
 */
class CallLogProvider(private val context: Context) {
    interface CallLogListener {
        fun onCallLogChanged()
    }

    companion object {
        private const val TAG = "CallLogProvider"
    }

    private val listeners = CopyOnWriteArrayList<CallLogListener>()
    private var handler: Handler? = null
    private var observer: ContentObserver? = null

    fun addListener(listener: CallLogListener) {
        listeners.addIfAbsent(listener)
    }

    private fun hasPermission(): Boolean =
        context.checkSelfPermission(Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED

    /**
     * Starts observing the call log; changes are reported on the handler's thread.
     */
    fun register(handler: Handler) {
        this.handler = handler
        if (observer != null || !hasPermission()) return
        val contentObserver = object : ContentObserver(handler) {
            override fun onChange(selfChange: Boolean) {
                notifyChanged()
            }
        }
        try {
            context.contentResolver.registerContentObserver(CallLog.Calls.CONTENT_URI, true, contentObserver)
            observer = contentObserver
        } catch (e: SecurityException) {
            Logger.warning(TAG, "register: no access to the call log")
        }
    }

    fun unregister() {
        observer?.let { context.contentResolver.unregisterContentObserver(it) }
        observer = null
    }

    /**
     * Called when the call-log permission may have changed: observes the log when it is now
     * granted, stops when it is not, and lets the listeners re-read it.
     */
    fun onPermissionChanged() {
        if (hasPermission()) {
            handler?.let { register(it) }
        } else {
            unregister()
        }
        notifyChanged()
    }

    private fun notifyChanged() {
        listeners.forEach { it.onCallLogChanged() }
    }

    /**
     * The missed calls the user hasn't seen yet, oldest first.
     */
    fun getCalls(): List<CallLogEntry> {
        val calls = ArrayList<CallLogEntry>()
        if (!hasPermission()) return calls
        val projection = arrayOf(
            CallLog.Calls._ID,
            CallLog.Calls.NUMBER,
            CallLog.Calls.CACHED_NAME,
            CallLog.Calls.CACHED_NUMBER_TYPE,
            CallLog.Calls.CACHED_NUMBER_LABEL,
            CallLog.Calls.DATE
        )
        try {
            context.contentResolver.query(
                CallLog.Calls.CONTENT_URI,
                projection,
                "${CallLog.Calls.TYPE} = ? AND ${CallLog.Calls.NEW} = ?",
                arrayOf(CallLog.Calls.MISSED_TYPE.toString(), "1"),
                "${CallLog.Calls.DATE} ASC"
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    val label = cursor.getString(4)
                    val type = if (cursor.isNull(3)) "" else
                        Phone.getTypeLabel(context.resources, cursor.getInt(3), label).toString()
                    calls.add(
                        CallLogEntry(
                            cursor.getLong(0),
                            cursor.getString(1) ?: "",
                            cursor.getString(2) ?: "",
                            type,
                            cursor.getLong(5)
                        )
                    )
                }
            }
        } catch (e: SecurityException) {
            Logger.warning(TAG, "getCalls: no access to the call log")
        }
        return calls
    }
}
