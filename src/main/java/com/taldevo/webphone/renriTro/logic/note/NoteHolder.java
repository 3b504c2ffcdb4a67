/*
 * Keeps one nullable note text for the whole process. The field is static, so every use of the
 * singleton reads and writes the same value.
 */
package com.taldevo.webphone.renriTro.logic.note;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class NoteHolder {
    @NonNull
    public static final NoteHolder instance = new NoteHolder();

    private NoteHolder() {

    }

    private static @Nullable String text;

    public final @Nullable String getText() {
        return text;
    }

    public final void setText(@Nullable String ss) {
        text = ss;
    }
}
