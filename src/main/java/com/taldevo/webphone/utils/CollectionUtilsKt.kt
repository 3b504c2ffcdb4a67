package com.taldevo.webphone.utils

import com.google.common.collect.ImmutableList
import com.google.common.collect.ImmutableSet

/**
 * If the given collection is empty, returns null, otherwise returns
 * given collection unchanged.
 */
fun <T> Collection<T>.emptyToNull(): Collection<T>? {
    return if (isEmpty()) null else this
}

/**
 * Returns an immutable list containing the same elements as this list.
 */
fun <T> List<T>.toImmutableList(): ImmutableList<T> {
    // Guava throws NullPointerException if any element is null.
    return ImmutableList.copyOf(this)
}

/**
 * Duplicates are dropped, keeping first-occurrence order. Null elements throw
 * NullPointerException.
 */
fun <T> List<T>.toImmutableSet(): ImmutableSet<T> {
    return ImmutableSet.copyOf(this)
}
