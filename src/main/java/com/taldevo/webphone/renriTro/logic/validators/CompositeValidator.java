/*
 * Runs the added validators in insertion order and returns the first Error result, or Valid when
 * none of them fails.
 */
package com.taldevo.webphone.renriTro.logic.validators;

import org.jetbrains.annotations.NotNull;
import java.util.ArrayList;
import java.util.List;

public class CompositeValidator<T> implements Validator<T> {

    /**
     * Insertion order is execution order, and an empty list makes validate return Valid.
     */
    private List<Validator<T>> validators = new ArrayList<>();

    @NotNull
    @Override
    public ValidationResult validate(T item) {
        for (Validator<T> v : validators) {
            ValidationResult result = v.validate(item);
            if (result instanceof ValidationResult.Error) {
                // Validation stops as soon as one of the validators fails
                return result;
            }
        }
        return ValidationResult.Valid.INSTANCE;
    }

    public void addValidator(Validator<T> validator) {
        validators.add(validator);
    }
}
