package com.taldevo.webphone.renriTro.logic.analytics;

import n5.d_2;

/**
 * Source tag sent with share feed send events; getValue gives the reported string.
 */
public enum ShareSource {
    APP("app"),
    DROP("drop"),
    SHARE("share");
    @d_2
    private final String value;

    ShareSource(String value) {
        this.value = value;
    }

    @d_2
    public final String getValue() {
        return this.value;
    }
}
