/*
 * Holds an album link, a list of PhotoOverview records and a total count. The string and list
 * getters fall back to an empty string or a new empty list when the field is null.
 */
package com.zaltalin.android.nethawk.bean;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class POIHeadPhotoData implements Serializable {

    private String albumUrl = "";
    private List<PhotoOverview> photoRecords = new ArrayList<>();
    /**
     * Set separately from photoRecords, so it need not match that list's size; for example, the
     * total can be 40 while 10 records are held.
     */
    private int totalCount;

    public final String getAlbumUrl() {
        return this.albumUrl == null ? "" : this.albumUrl;
    }

    public final void setAlbumUrl(String value) {
        this.albumUrl = value;
    }

    public final List<PhotoOverview> getPhotoRecords() {
        return this.photoRecords == null ? new ArrayList<>() : this.photoRecords;
    }

    public final void setPhotoRecords(List<PhotoOverview> value) {
        this.photoRecords = value;
    }

    public final int getTotalCount() {
        return this.totalCount;
    }

    public final void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
