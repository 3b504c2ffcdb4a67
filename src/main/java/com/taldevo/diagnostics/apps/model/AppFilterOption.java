package com.taldevo.diagnostics.apps.model;

/**
 * Filtering options for app lists:
 *
 * Corresponding descriptions:
 * - FILTER_WITH_SYSTEM includes system apps.
 * - FILTER_WITHOUT_SYSTEM excludes system apps.
 */
public enum AppFilterOption {
    /**
     * Only two options exist; excluding system apps leaves just the non-system ones.
     */
    FILTER_WITH_SYSTEM,
    FILTER_WITHOUT_SYSTEM
}
