/*
 * Contract for a dialog view: it takes a presenter and an inflater, exposes the inflater, and can
 * be dismissed.
 */
package app.dialog2;

import android.view.LayoutInflater;

import org.jetbrains.annotations.NotNull;

public interface DialogView {
    void setPresenter(@NotNull Presenter presenter);

    void dismiss();

    void setInflater(@NotNull LayoutInflater inflater);

    @NotNull
    LayoutInflater getInflater();
}
