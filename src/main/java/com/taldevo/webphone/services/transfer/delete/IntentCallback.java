/*
 * Single-method callback that hands a non-null Intent to its receiver.
 */
package com.taldevo.webphone.services.transfer.delete;

import android.content.Intent;

import org.jetbrains.annotations.NotNull;

/* Interface for intents. */
public interface IntentCallback {
    void onIntent(@NotNull final Intent intent);
}
