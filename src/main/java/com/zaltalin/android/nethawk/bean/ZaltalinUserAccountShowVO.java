/*
 * Holds account details in display form: a real name, an int gender, and texts for birthday,
 * address and id card number, each paired with a boolean updatable flag. The four String getters
 * turn null into an empty string. Gender and the flags come back as stored, so a new instance
 * reads gender 0 and every flag false.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public final class ZaltalinUserAccountShowVO implements Serializable {
    /**
     * The Show strings are kept exactly as set; this class applies no formatting to them.
     */
    private String addressShow;
    private String birthdayShow;
    private boolean birthdayUpdatable;
    /**
     * Stored as a plain int with no range check in this class, so any value set here is returned
     * unchanged.
     */
    private int gender;
    private String idcardNoShow;
    /**
     * Each updatable flag is a separate field from the value it pairs with. Setting a value does
     * not change its flag, and each flag is false until set.
     */
    private boolean idcardNoUpdatable;
    private String realName;
    private boolean realNameUpdatable;
    private boolean sexUpdatable;

    public ZaltalinUserAccountShowVO() {
        this.realName = "";
        this.birthdayShow = "";
        this.addressShow = "";
        this.idcardNoShow = "";
    }

    public final String getRealName() {
        return this.realName == null ? "" : this.realName;
    }

    public final void setRealName(String value) {
        this.realName = value;
    }

    public final int getGender() {
        return this.gender;
    }

    public final void setGender(int gender) {
        this.gender = gender;
    }

    public final String getBirthdayShow() {
        return this.birthdayShow == null ? "" : this.birthdayShow;
    }

    public final void setBirthdayShow(String value) {
        this.birthdayShow = value;
    }

    public final String getAddressShow() {
        return this.addressShow == null ? "" : this.addressShow;
    }

    public final void setAddressShow(String value) {
        this.addressShow = value;
    }

    public final String getIdcardNoShow() {
        return this.idcardNoShow == null ? "" : this.idcardNoShow;
    }

    public final void setIdcardNoShow(String value) {
        this.idcardNoShow = value;
    }

    public final boolean getRealNameUpdatable() {
        return this.realNameUpdatable;
    }

    public final void setRealNameUpdatable(boolean realNameUpdatable) {
        this.realNameUpdatable = realNameUpdatable;
    }

    public final boolean getSexUpdatable() {
        return this.sexUpdatable;
    }

    public final void setSexUpdatable(boolean sexUpdatable) {
        this.sexUpdatable = sexUpdatable;
    }

    public final boolean getBirthdayUpdatable() {
        return this.birthdayUpdatable;
    }

    public final void setBirthdayUpdatable(boolean birthdayUpdatable) {
        this.birthdayUpdatable = birthdayUpdatable;
    }

    public final boolean getIdcardNoUpdatable() {
        return this.idcardNoUpdatable;
    }

    public final void setIdcardNoUpdatable(boolean idcardNoUpdatable) {
        this.idcardNoUpdatable = idcardNoUpdatable;
    }
}
