package com.taldevo.webphone.renriTro.logic.validators;

/**
 * Returns Valid or an Error carrying the ErrorStatus to report.
 */
public interface Validator<T> {
    @n5.d_2
    ValidationResult validate(T item);
}
