/*
 * Serializable @Keep holder for ZaltalinPoiExtInfo.publicTransitModule: a title and a list of
 * ZaltalinPoiExtPublicTransitPath entries.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class ZaltalinPoiExtPublicTransit implements Serializable {

    private List<ZaltalinPoiExtPublicTransitPath> paths = (List) new ArrayList();

    private String title = "";

    /**
     * A null field yields a new empty list on each call, which is not stored back. A non-null
     * field returns the stored list itself, so changes to the result change this object.
     */
    public final List<ZaltalinPoiExtPublicTransitPath> getPaths() {
        return this.paths == null ? (List) new ArrayList() : this.paths;
    }

    public final String getTitle() {
        return this.title == null ? "" : this.title;
    }

    public final void setPaths(List<ZaltalinPoiExtPublicTransitPath> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.paths = value;
    }

    public final void setTitle(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.title = value;
    }
}
