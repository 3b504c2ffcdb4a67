package com.taldevo.webphone.app.remote_connect;

import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

/**
 * verify phone numbers
 */
public interface PhoneNumberVerifier {

    /**
     * verify phone numbers
     *
     * @param numbers             phone numbers to verify
     * @param verificationCallback called when the verification is done
     */
    void verifyPhoneNumbers(@org.jetbrains.annotations.NotNull List<String> numbers, @org.jetbrains.annotations.NotNull Function1<? super Boolean, Unit> verificationCallback);
}
