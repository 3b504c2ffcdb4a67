package app.events;

import androidx.annotation.NonNull;

/**
 * Interface for broadcasting application level event
 */
public interface EventSink {
    /**
     * Callback function for events
     *
     * @param param The event name
     */
    void onEvent(@NonNull String param);
}
