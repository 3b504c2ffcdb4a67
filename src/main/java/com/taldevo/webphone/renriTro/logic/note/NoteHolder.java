package com.taldevo.webphone.renriTro.logic.note;

import n5.d_2;
import n5.e_2;

public final class NoteHolder {
    @d_2
    public static final NoteHolder instance = new NoteHolder();

    private NoteHolder() {

    }

    /**
     * Static field, so every reference to the instance sees the same text. The value may be null.
     */
    private static @e_2 String text;

    public final @e_2 String getText() {
        return text;
    }

    public final void setText(@e_2 String ss) {
        text = ss;
    }
}
