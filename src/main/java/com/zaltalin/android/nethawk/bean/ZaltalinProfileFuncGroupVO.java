/*
 * Serializable @Keep wrapper around a single list of ZaltalinProfileFuncItemVO entries.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinProfileFuncGroupVO implements Serializable {

    private List<ZaltalinProfileFuncItemVO> funcList = (List) new ArrayList();

    /**
     * Returns the stored list by reference when the field is non-null, or a new, unstored empty
     * list when it is null.
     */
    public final List<ZaltalinProfileFuncItemVO> getFuncList() {
        return this.funcList == null ? (List) new ArrayList() : this.funcList;
    }

    public final void setFuncList(List<ZaltalinProfileFuncItemVO> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.funcList = value;
    }
}
