package app.commands;

import androidx.annotation.NonNull;

/**
 * Interface for components that want to receive command progress updates
 */
public interface CommandSink {
    /**
     * Called when command transitions to a major state in its execution
     * @param stage string label of the stage transitioned to
     */
    void onEvent(@NonNull String stage);

    /**
     * Command status update
     * @param state string label of state update
     */
    void onStatus(@NonNull String state);

    /**
     * Called when an unexpected but non-fatal error occurs
     * @param description Error description
     */
    void onWarning(@NonNull String description);

    /**
     * Called when executing general informational messages
     * @param description logging message
     */
    void onInfo(@NonNull String description);
}
