/*
 * Serializable page of album results: type entries, photo overviews and an AlbumSeoData, plus
 * paging counters (start index, next start index, page size, total count) and an end flag. Both
 * lists start empty and their setters reject null. The seo data and counters have no checks, so
 * getSeoData can return null and the counters default to 0.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class AlbumData implements Serializable {
    private List<AlbumTypeModel> model = (List) new ArrayList();
    private int nextStartIndex;
    private int pageSize;
    private List<PhotoOverview> photoRecords = (List) new ArrayList();
    private AlbumSeoData seoData;
    private int startIndex;
    private int totalCount;
    private boolean isEnd;

    public final List<AlbumTypeModel> getModel() {
        // When the field is null, this returns a new empty list on each call without storing it,
        // so items added to that list are not kept in this object.
        return this.model == null ? (List) new ArrayList() : this.model;
    }

    public final void setModel(List<AlbumTypeModel> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.model = value;
    }

    public final int getNextStartIndex() {
        return this.nextStartIndex;
    }

    public final void setNextStartIndex(int nextStartIndex) {
        this.nextStartIndex = nextStartIndex;
    }

    public final int getPageSize() {
        return this.pageSize;
    }

    public final void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public final List<PhotoOverview> getPhotoRecords() {
        // Same fallback as getModel: when the field is null, a fresh empty list is returned and
        // never stored.
        return this.photoRecords == null ? (List) new ArrayList() : this.photoRecords;
    }

    public final void setPhotoRecords(List<PhotoOverview> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.photoRecords = value;
    }

    public final AlbumSeoData getSeoData() {
        return this.seoData;
    }

    public final void setSeoData(AlbumSeoData albumSeoData) {
        this.seoData = albumSeoData;
    }

    public final int getStartIndex() {
        return this.startIndex;
    }

    public final void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public final int getTotalCount() {
        return this.totalCount;
    }

    public final void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public final boolean isEnd() {
        return this.isEnd;
    }

    public final void setEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }
}
