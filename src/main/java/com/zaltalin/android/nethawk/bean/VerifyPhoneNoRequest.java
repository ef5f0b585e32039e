package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import d.d.b.j;

import java.io.Serializable;

@Keep
public final class VerifyPhoneNoRequest implements Serializable {

    private String verifyCode = "";
    /**
     * All three start as "". countryCode and phoneNo are kept apart and never joined or checked
     * here.
     */
    private String countryCode = "";
    private String phoneNo = "";

    /**
     * A null field reads as "".
     */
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
        j.b(value, "value");
        countryCode = value;
    }

    public final void setPhoneNo(String value) {
        j.b(value, "value");
        phoneNo = value;
    }

    public final void setVerifyCode(String value) {
        j.b(value, "value");
        verifyCode = value;
    }
}
