package com.taldevo.common.services.storage.files;

import android.net.Uri;

import kotlin.coroutines.Continuation;

import n5.NotNull;
import n5.Nullable;

/**
 * Kotlin suspend shape: the Boolean result is returned directly or delivered through the
 * continuation.
 */
public interface UriAccessChecker {
    @Nullable
    Object hasAccess(@Nullable Uri uri, @NotNull Continuation<? super Boolean> continuation);
}
