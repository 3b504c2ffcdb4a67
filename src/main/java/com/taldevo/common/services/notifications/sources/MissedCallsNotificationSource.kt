/*
 * Turns the provider's call log into missed-call notifications: one per phone number plus a group
 * summary, with calls the user dismissed left out. getMissedCalls prunes the dismissed store,
 * filters the log and groups it by number. updateNotifications compares the result with
 * lastMissedCalls and, when it changed, rebuilds the summary, drops notifications whose number
 * vanished and posts the single changed entry through the callback. The posted notifications are
 * tracked in notificationsByKey and groupSummary. cancelNotification records every call from the
 * dismissed number in the store and then runs the same update.
 */
package com.taldevo.common.services.notifications.sources

import com.taldevo.common.services.calls.CallLogModels.CallLogEntry
import com.taldevo.common.services.calls.CallLogProvider
import com.taldevo.common.services.notifications.Notification2
import com.taldevo.common.services.notifications.NotificationAction2
import com.taldevo.common.services.notifications.NotificationActionCallback
import com.taldevo.log.Logger
import com.taldevo.utils.StringUtils
import java.util.Objects
import java.util.stream.Collectors

/**
 * Notification source that posts one notification per number with missed calls, plus a group
 * summary. Calls whose notification was dismissed are kept in [DismissedCallsStore] and hidden.
 */
class MissedCallsNotificationSource(
    private val utils: CallLogUtils,
    private val provider: CallLogProvider,
    private val creator: NotificationCreator,
    private val dismissedCallsStore: DismissedCallsStore
) : NotificationSource, CallLogProvider.CallLogListener {
    companion object {
        private const val TAG = "NotificationSourceMissedCalls"
        const val CALLS_PACKAGE = "com.taldevo.calls"

        /**
         * An empty number falls back to "unknown", so every number-less call shares the key
         * "missed_call_unknown"; a call from "123" gets "missed_call_123".
         */
        fun buildKey(call: CallLogEntry): String {
            var num = "unknown"
            if(!StringUtils.isEmpty(call.number)) num = call.number
            return "missed_call_$num"
        }
    }

    private var callback: NotificationListener? = null
    /**
     * Entries are keyed by buildKey, and removeSeenCalls keeps an entry only while some current
     * missed call's buildKey equals the stored notification's own key.
     */
    private val notificationsByKey = HashMap<String, Notification2>()
    private var groupSummary: Notification2? = null
    /**
     * Generated equality over call and count is what lets updateNotifications detect an unchanged
     * list with ==. The hashCode override uses the same two fields, so it stays consistent with
     * that equality.
     */
    data class AggregatedMissedCall(
        val call: CallLogEntry,
        val count: Int
    ){
        override fun hashCode(): Int = Objects.hash(call, count)

        override fun toString(): String = "AggregatedMissedCall {" +
                "call=" + call +
                ", count=" + count +
                "}"
    }
    /**
     * Snapshot from the last update, compared with each fresh result to skip redundant posts.
     */
    private var lastMissedCalls: List<AggregatedMissedCall> = listOf()

    /**
     * The snapshot is taken here while callback is still null, so nothing is posted until a later
     * log change.
     */
    init {
        Logger.debug(TAG, "init")
        provider.addListener(this)
        lastMissedCalls = getMissedCalls()
    }

    /**
     * A null change means findChange reported nothing to post.
     */
    private fun addOrUpdateCall(aggregated: AggregatedMissedCall?, isUpdate: Boolean) {
        if (aggregated == null) return
        val notification = creator.createCallNotification(aggregated, isUpdate)
        Logger.debug(TAG, "addOrUpdateCall: adding ${Logger.showPrivateInfo(notification.key)}, count=${aggregated.count}")
        notificationsByKey[buildKey(aggregated.call)] = notification
        callback?.onNotificationPosted(notification)
    }

    /**
     * Every log entry matching the number is stored by id, so all its calls are hidden on the next
     * getMissedCalls.
     */
    private fun addToDismissedStore(list: List<CallLogEntry>, phoneNumber: String) {
        val ids = list.filter {
            utils.matchesNumber(it, phoneNumber)
        }.map { it.id }

        Logger.debug(TAG, "addToDismissedStore: adding to store, count=${ids.size}")
        dismissedCallsStore.add(ids)
    }

    private fun describeCalls(callLog: List<CallLogEntry>, missedCalls: List<AggregatedMissedCall>): String {
        return "callLog=${
            callLog.joinToString { Logger.showPrivateInfo(it.toString()) }
        }, missedCalls=${
            missedCalls.joinToString { Logger.showPrivateInfo(it.toString()) }
        }"
    }

    /**
     * The store is pruned before filtering, so ids dropped by getUnreadDismissedIds count as not
     * dismissed. Each group takes its first entry as the representative and its size as the count.
     * For example, three entries for A and one for B give (A, 3) and (B, 1), ordered by their
     * representatives' dates.
     */
    private fun getMissedCalls(): List<AggregatedMissedCall> {
        val calls = provider.getCalls()
        removeReadCallsFromDismissedStore(calls)
        val groupedByNum = calls.stream()
            .filter { isNotDismissed(it) }
            .collect(Collectors.groupingBy { call: CallLogEntry -> call.number })
        val aggregated = groupedByNum.map { entry ->
            val call = entry.value[0]
            val count = entry.value.size
            AggregatedMissedCall(call, count)
        }.sortedBy { it.call.date }

        Logger.debug(TAG, "getMissedCalls: ${Logger.showPrivateInfo(describeCalls(calls, aggregated))}")
        return aggregated
    }

    private fun isNotDismissed(call: CallLogEntry): Boolean {
        return !dismissedCallsStore.contains(call.id)
    }

    /**
     * Replaces the whole store with the ids getUnreadDismissedIds keeps from the current log and
     * the previous contents.
     */
    private fun removeReadCallsFromDismissedStore(list: List<CallLogEntry>) {
        val lastDismissed = dismissedCallsStore.getAll()
        val collection = utils.getUnreadDismissedIds(list, lastDismissed)

        Logger.debug(TAG, "removeReadCallsFromDismissedStore: setting. count=${collection.size}, " +
                "callsCount=${list.size}, lastDismissedCallCount=${lastDismissed.size}")
        dismissedCallsStore.set(collection)
    }

    /**
     * Keys are collected and removed after the loop because removing from a HashMap during forEach
     * throws ConcurrentModificationException.
     */
    private fun removeSeenCalls(
        list: List<AggregatedMissedCall>
    ) {
        var keysToRemove: List<String> = listOf()
        notificationsByKey.forEach { entry ->
            if (list.none {
                    buildKey(it.call) == entry.value.key
                }) {
                Logger.debug(TAG, "removeSeenCalls: removing ${Logger.showPrivateInfo(entry.value.key)}")
                callback?.onNotificationRemoved(entry.value)
                keysToRemove = keysToRemove + entry.key
            }
        }
        keysToRemove.forEach { notificationsByKey.remove(it) }
    }

    /**
     * An empty list removes the summary only if one was posted. Otherwise the summary is rebuilt
     * from the full list on every change.
     */
    private fun updateGroupSummary(
        list: List<AggregatedMissedCall>
    ) {
        if (list.isNotEmpty()) {
            Logger.debug(TAG, "updateGroupSummary: adding/updating group summary")
            groupSummary = creator.createSummaryNotification(list)
            callback?.onNotificationPosted(groupSummary!!)
        } else if (groupSummary != null) {
            Logger.debug(TAG, "updateGroupSummary: removing group summary")
            callback?.onNotificationRemoved(groupSummary!!)
            groupSummary = null
        }
    }

    /**
     * The snapshot is replaced before posting. The summary is refreshed first, then stale
     * per-number notifications are removed, then the one changed entry is posted.
     */
    private fun updateNotifications() {
        Logger.debug(TAG, "updateNotifications")

        val missedCalls = getMissedCalls()

        if(lastMissedCalls == missedCalls) {
            // Don't update when nothing has changed.
            Logger.debug(TAG, "updateNotifications: skipping, no update")
            return
        }

        // The change and flag from findChange are passed as they stand to addOrUpdateCall.
        val (change, added) = utils.findChange(
            missedCalls,
            lastMissedCalls,
        )

        Logger.debug(TAG, "updateNotifications: change=${change}, added=${added}")
        lastMissedCalls = missedCalls

        updateGroupSummary(missedCalls)
        removeSeenCalls(missedCalls)
        addOrUpdateCall(change, added)
    }

    /**
     * Unknown keys do nothing. Cancelling the summary dismisses calls by the summary's
     * phoneNumber, the same way as a per-number notification.
     */
    override fun cancelNotification(key: String) {
        if (notificationsByKey.containsKey(key) || (key == "missed_calls_summary" && groupSummary != null)) {
            val notification = if (key == "missed_calls_summary") groupSummary!! else notificationsByKey[key]!!
            val phoneNumber = notification.phoneNumber
            Logger.debug(TAG, "cancelNotification: dismissing notif $key, numEmpty=${StringUtils.isEmpty(phoneNumber)}")

            val list = provider.getCalls()
            addToDismissedStore(list, phoneNumber)
            updateNotifications()
        }
    }

    override fun invokeNotificationAction(key: String) {
        // no op
    }

    override fun onCallLogChanged() {
        Logger.debug(TAG, "onCallLogChanged")
        updateNotifications()
    }

    override fun performAdditionalAction(
        notificationKey: String,
        enabled: Boolean,
        notifAction: NotificationAction2,
        callback: NotificationActionCallback
    ) {
        // no op
    }

    override fun setCallback(callback: NotificationListener) {
        this.callback = callback
    }

    /**
     * Builds every notification fresh without calling the callback, overwriting map entries by
     * key. The summary is appended last, and only when calls exist.
     */
    override fun getNotifications(): List<Notification2> {
        val notifications = mutableListOf<Notification2>()
        val missedCalls = getMissedCalls()
        Logger.debug(TAG, "getNotifications: aggregatedCallEntries=${missedCalls.size}")

        missedCalls.forEach { aggregatedMissedCall ->
            val notification = creator.createCallNotification(aggregatedMissedCall, false)
            notificationsByKey[buildKey(aggregatedMissedCall.call)] = notification
            notifications.add(notification)
        }

        if (missedCalls.isNotEmpty()) {
            groupSummary = creator.createSummaryNotification(missedCalls)
            notifications.add(groupSummary!!)
        }

        return notifications
    }
}
