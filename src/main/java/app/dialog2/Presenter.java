/*
 * Contract for a presenter that is attached to a DialogView and then started and stopped.
 */
package app.dialog2;

import org.jetbrains.annotations.NotNull;

public interface Presenter {
    void attachView(@NotNull DialogView view);

    void start();

    void stop();
}
