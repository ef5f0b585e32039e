/*
 * Pairs a list of function groups with a list of icons, and neither getter ever returns null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinProfileFuncModule implements Serializable {

    /**
     * Starts as an empty list, so a fresh instance reports no groups rather than null.
     */
    private List<ZaltalinProfileFuncGroupVO> groupList = new ArrayList<>();

    private List<ZaltalinProfileIconVO> iconList = new ArrayList<>();

    // <editor-fold desc="withNull">
    public final List<ZaltalinProfileFuncGroupVO> getGroupList() {
        // A null field gives a new empty list on each call, and items added to it do not reach
        // this object. A non-null field returns the stored list itself, so adding to it does
        // change this object.
        return this.groupList == null ? new ArrayList<>(): this.groupList;
    }

    public final List<ZaltalinProfileIconVO> getIconList() {
        return this.iconList == null ? new ArrayList<>(): this.iconList;
    }

    public final void setGroupList(List<ZaltalinProfileFuncGroupVO> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.groupList = value;
    }

    public final void setIconList(List<ZaltalinProfileIconVO> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.iconList = value;
    }
    // </editor-fold>

}
