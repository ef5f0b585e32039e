/*
 * Carries a phone number, its country code and a verification code as three separate strings. Each
 * starts as "", reads as "" if null and is rejected in its setter when null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class VerifyPhoneNoRequest implements Serializable {

    /**
     * The code is kept as a String with no trimming or length check, so a leading zero such as in
     * "0123" survives.
     */
    private String verifyCode = "";
    private String countryCode = "";
    private String phoneNo = "";

    public final String getCountryCode() {
        return countryCode == null ? "" : countryCode;
    }

    public final String getPhoneNo() {
        return phoneNo == null ? "" : phoneNo;
    }

    public final String getVerifyCode() {
        return verifyCode == null ? "" : verifyCode;
    }

    public final void setCountryCode(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        countryCode = value;
    }

    public final void setPhoneNo(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        phoneNo = value;
    }

    public final void setVerifyCode(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        verifyCode = value;
    }
}
