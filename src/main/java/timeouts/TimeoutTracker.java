package timeouts;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs a task for an id when the id was not cancelled within the timeout. Ids come from nextId;
 * all calls are expected on the handler's thread.
 */
public class TimeoutTracker {
    private final Handler handler;
    private final long timeoutMs;
    private final Map<Long, Runnable> pending = new HashMap<>();
    private long lastId = 0;

    public TimeoutTracker(Handler handler, long timeoutMs) {
        this.handler = handler;
        this.timeoutMs = timeoutMs;
    }

    public synchronized long nextId() {
        return ++lastId;
    }

    /**
     * The task runs once after the timeout unless the id is cancelled first.
     */
    public synchronized void schedule(long id, Runnable onTimeout) {
        cancel(id);
        Runnable timeout = new Runnable() {
            @Override
            public void run() {
                synchronized (TimeoutTracker.this) {
                    if (pending.get(id) != this) {
                        return;
                    }
                    pending.remove(id);
                }
                onTimeout.run();
            }
        };
        pending.put(id, timeout);
        handler.postDelayed(timeout, timeoutMs);
    }

    public synchronized boolean isPending(long id) {
        return pending.containsKey(id);
    }

    public synchronized void cancel(long id) {
        Runnable timeout = pending.remove(id);
        if (timeout != null) {
            handler.removeCallbacks(timeout);
        }
    }

    public synchronized void cancelAll() {
        for (Runnable timeout : pending.values()) {
            handler.removeCallbacks(timeout);
        }
        pending.clear();
    }
}
