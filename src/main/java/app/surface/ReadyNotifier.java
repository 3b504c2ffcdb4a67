/*
 * A Startable that reports whether it is ready and accepts callbacks to register for readiness.
 */
package app.surface;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import functions.VoidCallback;

public interface ReadyNotifier extends Startable {
    boolean isReady();

    void addReadyListener(@NotNull VoidCallback<Unit> callback);
}
