/*
 * Groups a subtitle with a list of promoted users for the discovery feed. The constructor gives
 * the subtitle an empty string and the users field a new empty ArrayList. The setters reject null,
 * and the getters replace a null subtitle with "" and a null list with an empty list.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * discovery/feed中的promotedUsers信息
 */
@Keep
public final class ZaltalinDiscoveryFeedPromotedUserContentVO implements Serializable {

    private String subtitle;
    private List<ZaltalinDiscoveryFeedPromotedUserVO> users;

    public ZaltalinDiscoveryFeedPromotedUserContentVO() {
        subtitle = "";
        users = new ArrayList();
    }

    public final String getSubtitle() {
        String value = this.subtitle;
        return value == null ? "" : value;
    }

    /**
     * When the field holds a list, that same list object is returned, so changes to it show up in
     * this object. When the field is null, each call returns a new empty ArrayList, and anything
     * added to it is lost.
     */
    public final List<ZaltalinDiscoveryFeedPromotedUserVO> getUsers() {
        List<ZaltalinDiscoveryFeedPromotedUserVO> list = this.users;
        return list == null ? new ArrayList() : list;
    }

    public final void setSubtitle(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        subtitle = value;
    }

    /**
     * Stores the caller's list without copying it, so the caller and this object share the same
     * list.
     */
    public final void setUsers(List<ZaltalinDiscoveryFeedPromotedUserVO> list) {
        Intrinsics.checkParameterIsNotNull(list, "value");
        users = list;
    }
}
