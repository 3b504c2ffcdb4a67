package com.taldevo.webphone.app.remote_connect;

import java.util.List;

import kotlin.Unit;

import r4.l_2;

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
    void verifyPhoneNumbers(@n5.d_2 List<String> numbers, @n5.d_2 l_2<? super Boolean, Unit> verificationCallback);
}
