package com.taldevo.common.services.notifications.sources

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Process
import android.service.notification.StatusBarNotification
import androidx.core.app.NotificationCompat
import app.prefs.DrawableCache
import com.taldevo.common.services.notifications.Notification2
import com.taldevo.common.services.notifications.sources.MissedCallsNotificationSource.AggregatedMissedCall
import com.taldevo.common.services.notifications.utils.NotificationIconHelper

/**
 * Builds the missed-call notifications that the app makes itself: one per number and a group
 * summary. The texts are the ones put into [DrawableCache] by the notification listener.
 */
class NotificationCreator(private val context: Context) {
    companion object {
        const val SUMMARY_KEY = "missed_calls_summary"
        private const val CHANNEL_ID = "missed_calls"
        private const val GROUP = "missed_calls"
        private const val SUMMARY_ID = 0
    }

    private val iconHelper = NotificationIconHelper(context)
    private val strings = DrawableCache.getInstance()

    private fun displayName(call: AggregatedMissedCall): String = when {
        call.call.name.isNotEmpty() -> call.call.name
        call.call.number.isNotEmpty() -> call.call.number
        else -> strings.getString(DrawableCache.KIND_6)
    }

    private fun wrap(id: Int, notification: Notification, key: String): Notification2 {
        val sbn = StatusBarNotification(
            MissedCallsNotificationSource.CALLS_PACKAGE, MissedCallsNotificationSource.CALLS_PACKAGE,
            id, null, Process.myUid(), Process.myPid(), notification, Process.myUserHandle(), null,
            notification.`when`
        )
        return Notification2(iconHelper, sbn).apply { setKey(key) }
    }

    private fun action(id: Int, icon: Int, title: String, intent: Intent): NotificationCompat.Action {
        val pendingIntent = PendingIntent.getActivity(
            context, id, intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        return NotificationCompat.Action.Builder(icon, title, pendingIntent).build()
    }

    fun createCallNotification(call: AggregatedMissedCall, isUpdate: Boolean): Notification2 {
        val number = call.call.number
        val id = call.call.id.toInt()
        val text = if (call.count > 1) "${strings.getString(DrawableCache.KIND_8)} (${call.count})"
            else strings.getString(DrawableCache.KIND_7)
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_notify_missed_call)
            .setContentTitle(displayName(call))
            .setContentText(text)
            .setSubText(strings.getString(DrawableCache.KIND_5))
            .setWhen(call.call.date)
            .setNumber(call.count)
            .setCategory(Notification.CATEGORY_MISSED_CALL)
            .setGroup(GROUP)
        if (number.isNotEmpty()) {
            builder.addAction(action(id, android.R.drawable.sym_action_call, strings.getString(DrawableCache.KIND_10),
                Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null))))
            builder.addAction(action(id, android.R.drawable.sym_action_chat, strings.getString(DrawableCache.KIND_9),
                Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", number, null))))
        }
        return wrap(id, builder.build(), MissedCallsNotificationSource.buildKey(call.call)).apply {
            setPhoneNumber(number)
            setPhoneNumberType(call.call.numberType)
            setContactName(call.call.name)
            setUpdate(isUpdate)
        }
    }

    fun createSummaryNotification(calls: List<AggregatedMissedCall>): Notification2 {
        val total = calls.sumOf { it.count }
        val style = NotificationCompat.InboxStyle()
        calls.forEach { style.addLine(displayName(it)) }
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_notify_missed_call)
            .setContentTitle(strings.getString(DrawableCache.KIND_8))
            .setContentText(calls.joinToString { displayName(it) })
            .setSubText(strings.getString(DrawableCache.KIND_5))
            .setWhen(calls.maxOf { it.call.date })
            .setNumber(total)
            .setCategory(Notification.CATEGORY_MISSED_CALL)
            .setGroup(GROUP)
            .setGroupSummary(true)
            .setStyle(style)
            .build()
        return wrap(SUMMARY_ID, notification, SUMMARY_KEY)
    }
}
