/*
 * Groups a title with a list of promoted users for the discovery page. The constructor starts
 * userList as an empty ArrayList and title as "". The setters reject null, and the getters return
 * "" or an empty list for a null field.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinDiscoveryPromotedUserContent implements Serializable {

    private String title;

    private List<ZaltalinDiscoveryPromotedUserItemVO> userList;

    public ZaltalinDiscoveryPromotedUserContent() {
        userList = new ArrayList();
        title = "";
    }

    public final String getTitle() {
        String value = this.title;
        return value == null ? "" : value;
    }

    /**
     * Returns the stored list itself when present, so edits to it change this object. When the
     * field is null, each call returns a new empty list, and edits to it are lost.
     */
    public final List<ZaltalinDiscoveryPromotedUserItemVO> getUserList() {
        List<ZaltalinDiscoveryPromotedUserItemVO> list = this.userList;
        return list == null ? new ArrayList() : list;
    }

    public final void setTitle(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        title = value;
    }

    public final void setUserList(List<ZaltalinDiscoveryPromotedUserItemVO> list) {
        Intrinsics.checkParameterIsNotNull(list, "value");
        userList = list;
    }
}
