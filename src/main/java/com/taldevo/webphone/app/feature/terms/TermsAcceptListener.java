package com.taldevo.webphone.app.feature.terms;

import kotlin.Unit;
import org.jetbrains.annotations.NotNull;
import kotlin.jvm.functions.Function1;

/**
 * Listener for the terms decision. The callback is a Kotlin function type that receives a Boolean
 * result and returns Unit.
 */
public interface TermsAcceptListener {
    /**
     * Observe the result of user input.
     *
     * @param callback - result of observe from user.
     */
    void observeResult(@NotNull Function1<? super Boolean, Unit> callback);
}
