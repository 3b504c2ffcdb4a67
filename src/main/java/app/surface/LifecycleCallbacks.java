/*
 * Accepts separate callbacks for start and for stop events, but has no start or stop methods of
 * its own.
 */
package app.surface;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import functions.VoidCallback;

public interface LifecycleCallbacks {
    void addOnStartListener(@NotNull VoidCallback<Unit> callback);

    void addOnStopListener(@NotNull VoidCallback<Unit> callback);

}
