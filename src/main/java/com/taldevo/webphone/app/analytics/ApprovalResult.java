/*
 * Maps three approval outcomes to fixed strings; AutoApproved returns "auto" rather than a string
 * matching its own name.
 */
package com.taldevo.webphone.app.analytics;

import org.jetbrains.annotations.NotNull;

public enum ApprovalResult {
    Accepted("accepted"),
    Denied("denied"),
    AutoApproved("auto");

    @NotNull
    private final String value;

    ApprovalResult(String value) {
        this.value = value;
    }

    @NotNull
    public final String getValue() {
        return this.value;
    }
}
