/*
 * Holds the editable profile fields sent when updating a user: identity number, gender, birth
 * year, month and day, real name, intro, nickname and a nested structured address. String fields
 * start as "" and their setters throw on null, while the getters turn a null field back into "",
 * so callers never read null text. The int fields default to 0 and the address object to null. The
 * class does no range or consistency checks.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@Keep
public final class UpdateUserProfileRequest implements Serializable {

    private String idcardNo = "";
    /**
     * The birth date is three separate ints with no range check, so month 2 with day 31 is stored
     * as given. All three are 0 when unset.
     */
    private int gender, birthYear, birthMonth, birthDay;

    private String realName = "";
    private String intro = "";
    private String nickName = "";
    private UserStructuringAddressRequest structuringAddress;

    public final int getBirthDay() {
        return birthDay;
    }

    public final int getBirthMonth() {
        return birthMonth;
    }

    public final int getBirthYear() {
        return birthYear;
    }

    public final int getGender() {
        return gender;
    }

    public final String getIdcardNo() {
        return idcardNo == null ? "" : idcardNo;
    }

    public final String getIntro() {
        return intro == null ? "" : intro;
    }

    public final String getNickName() {
        return nickName == null ? "" : nickName;
    }

    public final String getRealName() {
        return realName == null ? "" : realName;
    }

    /**
     * Unlike the text getters, this returns null until setStructuringAddress is called, so callers
     * must null-check it.
     */
    public final UserStructuringAddressRequest getStructuringAddress() {
        return structuringAddress;
    }

    public final void setBirthDay(int birthDay) {
        this.birthDay = birthDay;
    }

    public final void setBirthMonth(int birthMonth) {
        this.birthMonth = birthMonth;
    }

    public final void setBirthYear(int birthYear) {
        this.birthYear = birthYear;
    }

    public final void setGender(int gender) {
        this.gender = gender;
    }

    public final void setIdcardNo(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        idcardNo = value;
    }

    public final void setIntro(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        intro = value;
    }

    public final void setNickName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        nickName = value;
    }

    public final void setRealName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        realName = value;
    }

    public final void setStructuringAddress(UserStructuringAddressRequest structuringAddress) {
        this.structuringAddress = structuringAddress;
    }
}
