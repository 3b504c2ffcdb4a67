/*
 * A Startable that accepts a callback to register; the callback is declared nullable.
 */
package app.surface;

import kotlin.Unit;

import org.jetbrains.annotations.Nullable;

import functions.VoidCallback;

public interface ListenerSource extends Startable {
    void addListener(@Nullable VoidCallback<Unit> callback);
}
