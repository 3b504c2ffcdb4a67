package app.commands;

import n5.d_2;

/**
 * Interface for components that want to receive command progress updates
 */
public interface CommandSink {
    /**
     * Called when command transitions to a major state in its execution
     * @param stage string label of the stage transitioned to
     */
    void onEvent(@d_2 String stage);

    /**
     * Command status update
     * @param state string label of state update
     */
    void onStatus(@d_2 String state);

    /**
     * Called when an unexpected but non-fatal error occurs
     * @param description Error description
     */
    void onWarning(@d_2 String description);

    /**
     * Called when executing general informational messages
     * @param description logging message
     */
    void onInfo(@d_2 String description);
}
