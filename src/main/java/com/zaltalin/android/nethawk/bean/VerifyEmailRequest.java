/*
 * Holds one email string for a verification request. It starts as "", the getter returns "" for
 * null, and the setter throws on null. No format check is done.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class VerifyEmailRequest implements Serializable {

    private String email = "";

    public final String getEmail() {
        return email == null ? "" : email;
    }

    public final void setEmail(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        email = value;
    }
}
