/*
 * Contract for per-item timeout timers keyed by item id, plus checks of how close a creation
 * timestamp is to expiry.
 */
package com.taldevo.webphone.renriTro.logic.timer;

public interface FeedTimer {
    void stopTimer(int id);
    boolean isExpired(long timeStamp);
    void startTimer(int itemId, Runnable timeoutRunnable, long timeoutTimeForItem);
    long getRemainingTime(long timestamp);
    void resumeTimers();
    void stopAllTimers();
    boolean hasActiveTimers();
    boolean isAlmostExpired(long timestamp);
}
