/*
 * Actions for a tapped item: open a link string, or open a time given as a long.
 */
package com.taldevo.webphone.renriTro.view.detector;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public interface LinkActionHandler {
    void openLink(@NotNull Context context, @NotNull String link);

    void openTime(@NotNull Context context, long time);
}
