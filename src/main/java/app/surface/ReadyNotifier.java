package app.surface;

import kotlin.Unit;

import annotations.NotNull;

import functions.VoidCallback;

/**
 * isReady allows a synchronous check before registering a listener.
 */
public interface ReadyNotifier {
    boolean isReady();

    void addReadyListener(@NotNull VoidCallback<Unit> callback);
}
