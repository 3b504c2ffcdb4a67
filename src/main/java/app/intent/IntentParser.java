package app.intent;

import android.content.Intent;

import n5.d_2;

/**
 * Common interface for parsing intent extras
 */
public interface IntentParser<T> {
    /**
     * Turns the extras of a single Intent into a value of type T.
     */
    T parse(@d_2 Intent intent);
}
