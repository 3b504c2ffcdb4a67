/*
 * Lists the six special permission kinds as plain enum constants.
 */
package com.taldevo.diagnostics.device.managers.app;

public enum SpecialPermission {
    NOTIFICATION_LISTENER, DRAW_OVERLAY, ACCESSIBILITY, USAGE, LOCATION, BATTERY_OPTIMIZATION_IGNORE
}
