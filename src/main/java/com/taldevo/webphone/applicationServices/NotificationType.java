/*
 * Kinds of notification that open RenriTroActivity, each with a readable label.
 */
package com.taldevo.webphone.applicationServices;

import org.jetbrains.annotations.NotNull;

public enum NotificationType {
    PENDING_REMINDER("pending reminder"),
    FILE_RECEIVED("file received");

    @NotNull
    private final String label;

    NotificationType(String label) {
        this.label = label;
    }

    @NotNull
    public final String getLabel() {
        return label;
    }
}
