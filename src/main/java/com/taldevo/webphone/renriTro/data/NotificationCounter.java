/*
 * Contract for a counter that adds deltas, renders its total as text and resets.
 */
package com.taldevo.webphone.renriTro.data;

public interface NotificationCounter {
    void add(int delta);
    String getMessage();

    void reset();
}
