package com.taldevo.common.services.notifications.sources

import android.telephony.PhoneNumberUtils
import com.taldevo.common.services.calls.CallLogModels.CallLogEntry
import com.taldevo.common.services.notifications.sources.MissedCallsNotificationSource.AggregatedMissedCall

/**
 * Comparisons that the missed-calls source makes on call-log rows.
 */
class CallLogUtils {
    /**
     * Empty numbers match each other only; other numbers match when they are the same phone number
     * written differently.
     */
    fun matchesNumber(call: CallLogEntry, phoneNumber: String?): Boolean {
        if (call.number.isEmpty() || phoneNumber.isNullOrEmpty()) {
            return call.number.isEmpty() && phoneNumber.isNullOrEmpty()
        }
        return PhoneNumberUtils.compare(call.number, phoneNumber)
    }

    /**
     * The dismissed ids whose calls are still in the list of unseen missed calls; the others were
     * seen on the phone and need not be kept.
     */
    fun getUnreadDismissedIds(calls: List<CallLogEntry>, dismissed: Set<Long>): Set<Long> {
        return calls.map { it.id }.filter { dismissed.contains(it) }.toSet()
    }

    /**
     * The newest entry of current that previous lacks (null when none), and whether previous had an
     * entry for the same number, i.e. whether its notification is an update.
     */
    fun findChange(
        current: List<AggregatedMissedCall>,
        previous: List<AggregatedMissedCall>
    ): Pair<AggregatedMissedCall?, Boolean> {
        val change = current.lastOrNull { !previous.contains(it) } ?: return Pair(null, false)
        val key = MissedCallsNotificationSource.buildKey(change.call)
        return Pair(change, previous.any { MissedCallsNotificationSource.buildKey(it.call) == key })
    }
}
