/*
 * Implements the notification counter by keeping a running total and turning it into a localized
 * message. A singular string is used when the total is one and a formatted plural string
 * otherwise.
 */
package com.taldevo.webphone.renriTro.data;

import android.content.Context;

import app.counter.AtomicAccumulator;

import com.hp.quickdrop.R;

public class DefaultNotificationCounter
implements NotificationCounter {
    private Context context;
    private AtomicAccumulator counter;

    /**
     * The context is used only to look up string resources in getMessage.
     */
    public DefaultNotificationCounter(Context context) {
        this.context = context;
        this.counter = new AtomicAccumulator();
    }

    @Override
    public void add(int delta) {
        this.counter.add(delta);
    }

    @Override
    public String getMessage() {

        // Any total other than exactly 1 takes the plural branch, including 0 and negative totals.
        // For example, adding 2 and then 3 gives 5, which is placed into the plural format.
        int number = this.counter.sum();
        String message;

        if (number == 1) {
            message = this.context.getString(R.string.share_feed_message_single_notification);
        }
        else {
            String messageText = this.context.getString(R.string.share_feed_message_multiple_notification);
            message = String.format(messageText, number);
        }
        return message;
    }

    @Override
    public void reset() {
        this.counter.reset();
    }

}
