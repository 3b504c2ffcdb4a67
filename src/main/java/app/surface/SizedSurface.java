/*
 * Contract for a surface that exposes its preferred and current Size, takes one size callback
 * through a setter, and can unregister.
 */
package app.surface;

import android.util.Size;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import functions.VoidCallback;

public interface SizedSurface
{

    void setSizeListener(@NotNull VoidCallback<Unit> callback);

    @NotNull Size getPreferredSize();

    @NotNull Size getCurrentSize();

    void unregister();
}
