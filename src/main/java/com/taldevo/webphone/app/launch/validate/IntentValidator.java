package com.taldevo.webphone.app.launch.validate;

import android.content.Intent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Checks a launch Intent. The intent may be null, but a non-null ValidateResult must always be
 * returned.
 */
public interface IntentValidator {
    /**
     * Validate intent.
     *
     * @param intent - given intent.
     * @return validation result.
     */
    @NotNull
    ValidateResult validate(@Nullable Intent intent);
}
