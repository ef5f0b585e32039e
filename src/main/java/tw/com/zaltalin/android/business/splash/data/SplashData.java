/*
 * Value holder for a content resource id and a list of TopRes entries, with getters only.
 * Equality, hashing and text form are built from both fields. Two instances are equal when the ids
 * match and the lists are equal element by element or are both null.
 */
package tw.com.zaltalin.android.business.splash.data;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class SplashData {
    private int contentRes;
    private ArrayList<TopRes> topList;

    public final int getContentRes() {
        return contentRes;
    }

    public final ArrayList<TopRes> getTopList() {
        return this.topList;
    }

    public SplashData(int contentRes, ArrayList<TopRes> topList) {
        this.contentRes = contentRes;
        this.topList = topList;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SplashData) {
                SplashData splashData = (SplashData) other;
                // Intrinsics.areEqual allows either list to be null, so two instances with the
                // same id and null lists compare equal.
                if (this.contentRes == splashData.contentRes && Intrinsics.areEqual(this.topList, splashData.topList)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int i = this.contentRes * 31;
        ArrayList<TopRes> arrayList = this.topList;
        // A null topList adds 0, so contentRes 2 with a null list hashes to 62.
        return i + (arrayList != null ? arrayList.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "SplashData(contentRes=" + this.contentRes + ", topList=" + this.topList + ")";
    }
}
