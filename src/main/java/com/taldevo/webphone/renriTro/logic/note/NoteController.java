package com.taldevo.webphone.renriTro.logic.note;

import androidx.annotation.NonNull;

/**
 * Drives note editing for the NoteView given to attach, until detach releases it.
 */
public interface NoteController {
    /**
     * Share note
     */
    void share();

    /**
     * Save note
     */
    void save();

    /**
     * Discard note
     */
    void discard();

    /**
     * Attach view to note controller
     */
    void attach(@NonNull NoteView view);

    /**
     * clear note data
     */
    void clear();

    /**
     * Detach view from note controller
     */
    void detach();

    /**
     * When user edit note, update text
     */
    void updateText(@NonNull String text);

}
