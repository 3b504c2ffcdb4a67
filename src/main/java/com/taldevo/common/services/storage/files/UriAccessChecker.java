/*
 * Java view of a Kotlin suspending check: the Boolean answer comes back directly or later through
 * the continuation, and a null Uri is accepted.
 */
package com.taldevo.common.services.storage.files;

import android.net.Uri;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface UriAccessChecker {
    @Nullable
    Object hasAccess(@Nullable Uri uri, @NotNull Continuation<? super Boolean> continuation);
}
