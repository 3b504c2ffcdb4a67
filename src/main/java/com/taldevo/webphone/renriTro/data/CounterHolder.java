/*
 * Keeps one lazily created, process-wide pair of notification counters, a primary and a secondary
 * one, each backed by the application context. Callers reach both through getInstance, so counts
 * added anywhere are seen by every reader.
 */
package com.taldevo.webphone.renriTro.data;

import android.content.Context;

public class CounterHolder {
    private static CounterHolder instance;
    private NotificationCounter primaryCounter;
    private NotificationCounter secondaryCounter;

    private CounterHolder(Context context) {
        this.primaryCounter = new DefaultNotificationCounter(context.getApplicationContext());
        this.secondaryCounter = new DefaultNotificationCounter(context.getApplicationContext());
    }

    /**
     * Creation is checked again inside the class lock so that two racing first calls build only
     * one holder. Only the context from the first call is used; contexts passed later are ignored.
     */
    public static CounterHolder getInstance(Context context) {
        if (instance == null) {
            synchronized (CounterHolder.class) {
                if (instance == null) {
                    instance = new CounterHolder(context);
                }
            }
        }
        return instance;
    }

    public NotificationCounter getPrimaryCounter() {
        return this.primaryCounter;
    }

    public NotificationCounter getSecondaryCounter() {
        return this.secondaryCounter;
    }
}
