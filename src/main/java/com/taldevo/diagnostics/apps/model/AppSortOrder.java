package com.taldevo.diagnostics.apps.model;

/**
 * This enum defines different sorting options for the results of operations on applications:
 *
 * Corresponding descriptions:
 * - SORT_NONE applies no sorting.
 * - SORT_ABC sorts items alphabetically.
 * - SORT_MOST_USED sorts items by how much they are used.
 * - SORT_RECENT_USED sorts items by how recently they were used.
 * - SORT_SIZE sorts items based on their size.
 * - SORT_NETWORK sorts items based on network usage.
 */
public enum AppSortOrder {
    /**
     * SORT_NONE leaves items in the order they were produced; it is the only option that applies
     * no ordering.
     */
    SORT_NONE,
    SORT_ABC,
    SORT_MOST_USED,
    SORT_RECENT_USED,
    SORT_SIZE,
    SORT_NETWORK
}
