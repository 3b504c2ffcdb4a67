/*
 * Contract to bind a text string into a TextView, plus a clear callback.
 */
package com.taldevo.webphone.renriTro.view.detector;

import android.widget.TextView;

import org.jetbrains.annotations.NotNull;

public interface LinkTextListener {
    public void bindText(@NotNull TextView view, @NotNull String text);

    public void onCleared();
}
