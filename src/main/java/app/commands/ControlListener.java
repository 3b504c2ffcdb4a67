package app.commands;

import androidx.annotation.NonNull;

/**
 * Callbacks for remote control requests, with one method for each kind of request.
 */
public interface ControlListener {
    /**
     * Handler for a request to reset current configuration
     */
    void reset();

    /**
     * Handler for a request to disconnect receiver from current sender
     */
    void disconnect();

    /**
     * Handler for a request to assume control of an idle receiver
     */
    void select(@NonNull String remoteSenderId);

    /**
     * Handler for setting a localizable phrase value
     */
    void setProperty(@NonNull String key, @NonNull String value);
}
