package com.taldevo.diagnostics.apps.model;

/**
 * Filter options for viewing permissions requested by an app:
 *
 * Corresponding descriptions:
 * - ALL shows all permissions, both granted and denied.
 * - GRANTED shows only granted permissions.
 * - DENIED shows only denied permissions.
 */
public enum PermissionFilter {
    /**
     * ALL covers both GRANTED and DENIED; there is no third state.
     */
    ALL, GRANTED, DENIED
}
