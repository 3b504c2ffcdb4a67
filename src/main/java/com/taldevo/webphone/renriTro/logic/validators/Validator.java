/*
 * Contract for a single check that returns a non-null ValidationResult for an item.
 */
package com.taldevo.webphone.renriTro.logic.validators;

import org.jetbrains.annotations.NotNull;

public interface Validator<T> {
    @NotNull
    ValidationResult validate(T item);
}
