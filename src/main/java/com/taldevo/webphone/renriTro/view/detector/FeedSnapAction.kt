/*
 * Handles taps on linked phone numbers and times by passing them to RenriTroItemActions on the
 * main dispatcher, dialing numbers and adding a one-hour calendar event for times.
 */
package com.taldevo.webphone.renriTro.view.detector

import android.content.Context
import com.taldevo.webphone.renriTro.logic.RenriTroItemActions
import com.taldevo.webphone.utils.launchInMain
import java.util.concurrent.TimeUnit

class FeedSnapAction(private val feedItemActions: RenriTroItemActions) : LinkActionHandler {
    override fun openLink(context: Context, phone: String) {
        launchInMain {
            feedItemActions.dialPhone(context, phone)
        }
    }

    override fun openTime(context: Context, time: Long) {
        // A time not in the future moves one day ahead; a time one hour ago becomes 23 hours from
        // now.
        val startTimeMillis = if (time > System.currentTimeMillis()) {
            time
        } else {
            time + TimeUnit.DAYS.toMillis(1)
        }
        val endTimeMillis = startTimeMillis + TimeUnit.HOURS.toMillis(1)
        launchInMain {
            feedItemActions.addCalendarEvent(context, startTimeMillis, endTimeMillis)
        }
    }
}
