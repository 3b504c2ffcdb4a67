/*
 * A Startable that also accepts callbacks to register for when it finishes.
 */
package app.surface;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import functions.VoidCallback;

public interface FinishNotifier extends Startable {
    void addOnFinishedListener(@NotNull VoidCallback<Unit> callback);
}
