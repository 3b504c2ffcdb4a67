/*
 * Yields a selection string; MediaQueryBuilder's version is an OR-joined filter.
 */
package com.taldevo.common.services.storage.query;

public interface QueryBuilder {
    String build();
}
