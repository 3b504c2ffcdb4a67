package app.intent;

import android.content.Intent;

import org.jetbrains.annotations.NotNull;

/**
 * Common interface for parsing intent extras
 */
public interface IntentParser<T> {
    /**
     * Turns the extras of a single Intent into a value of type T.
     */
    T parse(@NotNull Intent intent);
}
