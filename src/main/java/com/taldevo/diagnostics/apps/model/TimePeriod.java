package com.taldevo.diagnostics.apps.model;

/**
 * Enum defining time periods.
 *
 * Corresponding descriptions:
 * - DAY period of time definition.
 * - WEEK period of time definition.
 * - MONTH period of time definition.
 * - YEAR period of time definition.
 */
public enum TimePeriod {
    /**
     * Four fixed granularities; a custom range cannot be expressed through this enum.
     */
    DAY, WEEK, MONTH, YEAR
}
