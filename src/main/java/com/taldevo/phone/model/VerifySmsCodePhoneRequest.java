package com.taldevo.phone.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of POST /sms/verify.
 */
public class VerifySmsCodePhoneRequest {
    public static final String PHONE_NUMBER = "phoneNumber";
    public static final String CODE = "code";
    @SerializedName(PHONE_NUMBER)
    private String phoneNumber;
    @SerializedName(CODE)
    private String code;

    public VerifySmsCodePhoneRequest phoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public VerifySmsCodePhoneRequest code(String code) {
        this.code = code;
        return this;
    }
}
