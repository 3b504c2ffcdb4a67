/*
 * Where a share came from. Each constant carries the lowercase string that analytics reports as
 * its source.
 */
package com.taldevo.webphone.renriTro.logic.analytics;

import androidx.annotation.NonNull;

public enum ShareSource {
    APP("app"),
    DROP("drop"),
    SHARE("share");
    @NonNull
    private final String value;

    ShareSource(String value) {
        this.value = value;
    }

    @NonNull
    public final String getValue() {
        return this.value;
    }
}
