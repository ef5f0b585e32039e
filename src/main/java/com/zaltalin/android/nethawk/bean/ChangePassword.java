/*
 * Serializable holder for three password strings: old, current and verify. Each starts as "", each
 * setter rejects null through Kotlin's parameter check, and each getter returns "" for a null
 * field. The class only stores the values: no comparison of current with verify and no format
 * check is made here.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class ChangePassword implements Serializable {
    private String currentPassword = "";
    private String oldPassword = "";
    private String verifyPassword = "";

    public final String getOldPassword() {
        return this.oldPassword == null ? "" : this.oldPassword;
    }

    public final void setOldPassword(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.oldPassword = value;
    }

    public final String getVerifyPassword() {
        return this.verifyPassword == null ? "" : this.verifyPassword;
    }

    public final void setVerifyPassword(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.verifyPassword = value;
    }

    public final String getCurrentPassword() {
        return this.currentPassword == null ? "" : this.currentPassword;
    }

    public final void setCurrentPassword(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.currentPassword = value;
    }
}
