/*
 * Runs per-item timeouts for feed items on the main thread's Handler and reports how long an item
 * has left. startTimer stores an item's Runnable in a map keyed by id and posts it with a delay,
 * and stopTimer cancels it and forgets it. stopAllTimers only cancels, keeping the map so that
 * resumeTimers can repost each item with the remaining time computed from the feed data. An item
 * reaches a warning stage 30 seconds after its timestamp and expires after 3 minutes.
 */
package com.taldevo.webphone.renriTro.logic.timer;

import android.os.Handler;
import android.os.Looper;

import com.taldevo.log.Logger;
import com.taldevo.webphone.renriTro.RenriTroFactory;
import com.taldevo.webphone.renriTro.model.ShareItem;
import com.taldevo.webphone.renriTro.model.alert.AlertManager;
import com.taldevo.webphone.renriTro.model.alert.AlertModel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class FeedTimerHandler implements FeedTimer {
    private static final String TAG = "FeedTimerHandler";
    public static final long WARNING_DELAY = TimeUnit.SECONDS.toMillis(30);
    /**
     * 150,000 ms. isExpired adds WARNING_DELAY again, so an item expires 180,000 ms after its
     * timestamp.
     */
    public static final long TIMEOUT_DELAY = TimeUnit.MINUTES.toMillis(2) + WARNING_DELAY;
    /**
     * Holds the runnable for each item id. An entry stays until stopTimer removes it, even after
     * its runnable has run.
     */
    private Map<Integer, Runnable> timers = new ConcurrentHashMap<>();
    private Handler handler;

    public FeedTimerHandler() {
        handler = new Handler(Looper.getMainLooper());
    }

    private void scheduleTimer(int itemId, long timeoutTimeForItem) {
        Runnable runnable = timers.get(itemId);
        // Nothing is posted for an id that has no stored runnable.
        if (runnable == null) {
            return;
        }
        Logger.log(TAG, "postDelayed itemId: " + itemId + ", timeout: " + timeoutTimeForItem);
        handler.postDelayed(runnable, timeoutTimeForItem);
    }

    private void cancelScheduled(int itemId) {
        Runnable runnable = timers.get(itemId);
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public void stopTimer(int itemId) {
        // An empty map leaves nothing to cancel or remove.
        if (timers.isEmpty()) {
            return;
        }
        Logger.log(TAG, "stopTimer " + itemId);
        cancelScheduled(itemId);
        timers.remove(itemId);
    }

    /**
     * Check if the feed item expired.
     */
    @Override
    public boolean isExpired(long creationTime) {
        long now = System.currentTimeMillis();
        return now - creationTime > WARNING_DELAY + TIMEOUT_DELAY;
    }

    @Override
    public void startTimer(int itemId, Runnable timeoutRunnable, long timeoutTimeForItem) {
        // Restarting an id first cancels its pending post, so the old runnable cannot fire
        // alongside the new one.
        if (timers.containsKey(itemId)) {
            stopTimer(itemId);
        }
        timers.put(itemId, timeoutRunnable);
        scheduleTimer(itemId, timeoutTimeForItem);
    }

    @Override
    public long getRemainingTime(long timestamp) {
        if (!isAlmostExpired(timestamp)) {
            // Before the warning point, the result is the time left until that point: 10,000 ms
            // elapsed gives 20,000 ms.
            return WARNING_DELAY - (System.currentTimeMillis() - timestamp);
        }
        // Between the warning point and expiry, the result counts down to the 180,000 ms mark:
        // 60,000 ms elapsed gives 120,000 ms. Past expiry, the result is 0.
        return isAlmostExpired(timestamp) && !isExpired(timestamp) ? TIMEOUT_DELAY + WARNING_DELAY - (System.currentTimeMillis() - timestamp) : 0L;
    }

    @Override
    public void resumeTimers() {
        if (!timers.isEmpty()) {
            Logger.log(TAG, "resumeTimersIfNeeded");
            for (Integer itemId : timers.keySet()) {
                // Ids not found in the feed data are skipped and stay in the map unscheduled.
                ShareItem shareItem = RenriTroFactory.INSTANCE.createFeedData().findItemById(itemId);
                if (shareItem != null) {
                    long timeoutTimeForItem = getRemainingTime(shareItem.getTimestamp());
                    scheduleTimer(itemId, timeoutTimeForItem);
                    // More than 30 seconds remain only after the warning point and before 150,000
                    // ms have elapsed, so the alert shows only in that window.
                    if (timeoutTimeForItem > WARNING_DELAY) {
                        AlertManager.getInstance().showAlert(AlertModel.AlertType.TRANSFER_TIMEOUT_ALERT);
                    }
                }
            }
        }
    }

    @Override
    public void stopAllTimers() {
        if (!timers.isEmpty()) {
            Logger.log(TAG, "stopAllTimers");
            for (Integer itemId : timers.keySet()) {
                Logger.log(TAG, "stop timer " + itemId);
                // Entries are kept in the map so that resumeTimers can post them again.
                cancelScheduled(itemId);
            }
        }
    }

    @Override
    public boolean hasActiveTimers() {
        return !timers.isEmpty();
    }

    @Override
    public boolean isAlmostExpired(long timeStamp) {
        long now = System.currentTimeMillis();
        // True once more than 30,000 ms have passed since the timestamp.
        return now - timeStamp > WARNING_DELAY;
    }
}
