/*
 * Two permission choices, request and skip, each exposing a fixed lowercase string through
 * getValue.
 */
package com.taldevo.webphone.app.analytics;

import org.jetbrains.annotations.NotNull;

public enum PermissionAction {
    Request("request"),
    Skip("skip");

    @NotNull
    private final String value;

    PermissionAction(String value) {
        this.value = value;
    }

    @NotNull
    public final String getValue() {
        return this.value;
    }
}
