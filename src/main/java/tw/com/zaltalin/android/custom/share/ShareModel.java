/*
 * Holds the immutable content of one share option: flavor, title, icon and colour resource ids,
 * message, and whether a callback is wanted. Equality covers all six fields, with hashCode and
 * toString to match. The no-argument constructor fills every field with a default through the mask
 * constructor. Flavor has no getter and is used only by equals, hashCode and toString.
 */
package tw.com.zaltalin.android.custom.share;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import tw.com.zaltalin.ipeenapp.R;

/**
 * 分享內容
 * @property flavor 標籤名稱
 * @property title 標題
 * @property src 圖示資源
 * @property color 顏色資源
 * @property msg 分享的訊息
 * @property callback 是否需要回調
 */
public final class ShareModel {

    private final String flavor;
    private final String title;
    private final int src;
    private final int color;
    private final String msg;
    private final boolean callback;

    public ShareModel(String flavor, String title, int src, int color, String msg, boolean callback) {
        Intrinsics.checkParameterIsNotNull(flavor, "flavor");
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(msg, "msg");

        this.flavor = flavor;
        this.title = title;
        this.src = src;
        this.color = color;
        this.msg = msg;
        this.callback = callback;
    }

    /**
     * Each set bit in mask replaces the matching argument with its default: 1 flavor, 2 title, 4
     * icon (share_link), 8 colour (blue), 16 msg, 32 callback. Strings default to empty and
     * callback to false. For example, mask 6 keeps the given flavor but uses an empty title and
     * the share_link icon.
     */
    public ShareModel(String flavor, String title, int src, int color, String msg, boolean callback,
                      int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? "" : flavor, (mask & 2) != 0 ? "" : title,
                (mask & 4) != 0 ? R.drawable.share_link : src, (mask & 8) != 0 ? R.color.blue : color,
                (mask & 16) != 0 ? "" : msg, (mask & 32) != 0 ? false : callback);
    }

    public ShareModel() {
        // Mask 63 sets all six bits, so every null and zero passed here is replaced before the
        // non-null checks run.
        this(null, null, 0, 0, null, false, 63, null);
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getSrc() {
        return this.src;
    }

    public final int getColor() {
        return this.color;
    }

    public final String getMsg() {
        return this.msg;
    }

    public final boolean getCallback() {
        return this.callback;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ShareModel) {
                ShareModel ipShareModel = (ShareModel) obj;
                return Intrinsics.areEqual(this.flavor, ipShareModel.flavor) && Intrinsics.areEqual(this.title, ipShareModel.title) && this.src == ipShareModel.src && this.color == ipShareModel.color && Intrinsics.areEqual(this.msg, ipShareModel.msg) && this.callback == ipShareModel.callback;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        int hashCode = (this.flavor != null ? this.flavor.hashCode() : 0) * 31;
        // The fields are folded in the order flavor, title, src, color, msg, callback, multiplying
        // by 31 between each. This uses exactly the fields equals compares, so equal models hash
        // alike.
        int hashCode2 = (((((((hashCode + (this.title != null ? this.title.hashCode() : 0)) * 31) + this.src) * 31) + this.color) * 31) + (this.msg != null ? this.msg.hashCode() : 0)) * 31;
        return hashCode2 + (this.callback ? 1 : 0);
    }

    public String toString() {
        return "IpShareModel(flavor=" + this.flavor + ", title=" + this.title + ", src=" + this.src + ", color=" + this.color + ", msg=" + this.msg + ", callback=" + this.callback + ")";
    }

}
