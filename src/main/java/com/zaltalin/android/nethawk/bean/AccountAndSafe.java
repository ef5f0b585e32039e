/*
 * Serializable holder for account details: a third-party binding flag and its description, plus an
 * email and a phone number, each with a description. The constructor sets every string field to
 * "", each setter rejects null through Kotlin's parameter check, and each string getter returns ""
 * if its field is null, so callers never get a null string. The @Keep annotation keeps the class
 * and its members from being removed or renamed by code shrinking.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class AccountAndSafe implements Serializable {
    /**
     * The flag is a primitive, so it defaults to false and needs no null handling.
     */
    private boolean bindThirdAccount;
    private String bindThirdAccountDesc;
    private String email;
    private String emailDesc;
    private String phoneNo;
    private String phoneNoDesc;

    public final String getBindThirdAccountDesc() {
        return this.bindThirdAccountDesc == null ? "" : this.bindThirdAccountDesc;
    }

    public final void setBindThirdAccountDesc(String value) {
        // Passing null fails here at once instead of being stored, and the error names the
        // parameter "value".
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.bindThirdAccountDesc = value;
    }

    public final String getEmail() {
        return this.email == null ? "" : this.email;
    }

    public final void setEmail(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.email = value;
    }

    public final String getEmailDesc() {
        return this.emailDesc == null ? "" : this.emailDesc;
    }

    public final void setEmailDesc(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.emailDesc = value;
    }

    public final String getPhoneNo() {
        return this.phoneNo == null ? "" : this.phoneNo;
    }

    public final void setPhoneNo(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.phoneNo = value;
    }

    public final String getPhoneNoDesc() {
        return this.phoneNoDesc == null ? "" : this.phoneNoDesc;
    }

    public final void setPhoneNoDesc(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.phoneNoDesc = value;
    }

    public final boolean getBindThirdAccount() {
        return this.bindThirdAccount;
    }

    public final void setBindThirdAccount(boolean bindThirdAccount) {
        this.bindThirdAccount = bindThirdAccount;
    }

    public AccountAndSafe() {
        this.phoneNoDesc = "";
        this.email = "";
        this.emailDesc = "";
        this.bindThirdAccountDesc = "";
        this.phoneNo = "";
    }
}
