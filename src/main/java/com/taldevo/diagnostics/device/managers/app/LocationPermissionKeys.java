/*
 * Holds four fixed string constants for location permission details, so code that writes them and
 * code that reads them use the same spellings.
 */
package com.taldevo.diagnostics.device.managers.app;

import org.jetbrains.annotations.NotNull;

public final class LocationPermissionKeys {
    @NotNull
    public static final String LOCATION_BACKGROUND_ALLOWED = "location_background_allowed";

    @NotNull
    public static final String LOCATION_ACCURACY = "location_accuracy";

    @NotNull
    public static final String PRECISE = "precise";

    @NotNull
    public static final String PROXIMATE = "proximate";
}
