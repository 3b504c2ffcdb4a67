/*
 * A Startable that supplies an Android View, which may be null.
 */
package app.surface;

import android.view.View;

import org.jetbrains.annotations.Nullable;

public interface ViewProvider extends Startable {

    @Nullable View getView();

}
