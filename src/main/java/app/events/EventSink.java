package app.events;

import n5.d_2;

/**
 * Interface for broadcasting application level event
 */
public interface EventSink {
    /**
     * Callback function for events
     *
     * @param param The event name
     */
    void onEvent(@d_2 String param);
}
