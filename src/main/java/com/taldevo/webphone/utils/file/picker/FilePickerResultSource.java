/*
 * Delivers picker results of type T to a subscribed callback.
 */
package com.taldevo.webphone.utils.file.picker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface FilePickerResultSource<T> {
    void subscribe(@NotNull Function1<? super T, Unit> clickCallback);
}
