/*
 * Enumerates boarding alerts, each pairing a title and a message TextProvider that getTitle and
 * getMessage return unchanged.
 */
package com.taldevo.webphone.app.main.boarding.view;

import com.hp.quickdrop.R;

import text.CompositeText;
import text.ResourceText;
import text.TextProvider;

import org.jetbrains.annotations.NotNull;

public enum BoardingErrorType {
    INTERNET_CONNECTION(new ResourceText(R.string.london_connection_error_title),
            new ResourceText(R.string.london_connection_error_msg)),
    /**
     * Its message is a CompositeText that combines a message entry with a nested ResourceText for
     * the app name, unlike the plain ResourceText pair above.
     */
    TRANSFER_TIMEOUT_ALERT(new ResourceText(R.string.geneva_pc_not_connected_alert_title),
            new CompositeText(R.string.geneva_pc_not_connected_alert_message, new ResourceText(R.string.app_name))
    );

    @NotNull
    private final TextProvider title;
    @NotNull
    private final TextProvider message;

    /**
     * Both providers are fixed per constant at enum initialization.
     */
    BoardingErrorType (TextProvider title, TextProvider message) {
        this.title = title;
        this.message = message;
    }

    @NotNull
    public final TextProvider getMessage() {
        return this.message;
    }

    @NotNull
    public final TextProvider getTitle() {
        return this.title;
    }
}
