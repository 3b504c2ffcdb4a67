/*
 * Contract for a detector that adds clickable spans to a SpannableString built from the original
 * text, calling onClick with a string when tapped; returns a boolean.
 */
package com.taldevo.webphone.renriTro.view.detector;

import android.content.Context;
import android.text.SpannableString;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface LinkSpanDetector {
    boolean handleLinkSpan(@NotNull Context context,
                           @NotNull SpannableString builder, @NotNull String originalText,
                           @NotNull Function1<? super String, Unit> onClick);
}
