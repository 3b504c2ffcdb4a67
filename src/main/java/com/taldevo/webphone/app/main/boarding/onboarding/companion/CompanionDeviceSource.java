package com.taldevo.webphone.app.main.boarding.onboarding.companion;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CompanionDeviceSource {
    /**
     * This is a suspending call: it returns the list directly or suspends, and later resumes
     * through $completion.
     */
    @Nullable
    Object getCompanionDevices(@NotNull Continuation<? super List<String>> $completion);
}
