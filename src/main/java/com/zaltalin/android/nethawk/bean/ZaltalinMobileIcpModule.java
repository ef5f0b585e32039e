/*
 * Wraps one list of ZaltalinMobileNoIcpVo entries. getIcpList returns the stored list itself, or a
 * new empty list on each call when the field is null, so anything added to that fallback list is
 * lost.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinMobileIcpModule implements Serializable {

    private List<ZaltalinMobileNoIcpVo> icpList = (List) new ArrayList();

    public final List<ZaltalinMobileNoIcpVo> getIcpList() {
        return this.icpList == null ? (List) new ArrayList() : this.icpList;
    }

    public final void setIcpList(List<ZaltalinMobileNoIcpVo> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.icpList = value;
    }
}
