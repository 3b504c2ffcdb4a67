/*
 * Declares a fluent interface for configuring and showing a dialog. Every setter returns a
 * non-null builder so calls can be chained. Listeners are Kotlin functions that receive the
 * builder. show and dismiss return nothing.
 */
package app.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Common dialog builder
 */
public interface DialogBuilder {

    @NotNull DialogBuilder setMessage(@Nullable String message);

    @NotNull DialogBuilder setNegativeText(@Nullable String text);

    @NotNull DialogBuilder setCancelable(boolean cancelable);

    void dismiss();

    /**
     * The annotation permits a null listener.
     */
    @NotNull DialogBuilder setOnShowListener(@Nullable Function1<? super DialogBuilder, Unit> listener);

    @NotNull DialogBuilder setOnDismissListener(@Nullable Function1<? super DialogBuilder, Unit> listener);

    @NotNull DialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside);

    @NotNull DialogBuilder setPositiveText(@Nullable String text);

    @NotNull DialogBuilder setTitle(@Nullable String title);

    void show();
}
