/*
 * Holds the immutable result of a share as three strings: result, message and title. Equality
 * covers all three, with hashCode and toString to match. The no-argument constructor builds one
 * with every field empty.
 */
package tw.com.zaltalin.android.custom.share;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ShareResult {

    private final String result;
    private final String msg;
    private final String title;

    public ShareResult(String result, String msg, String title) {
        Intrinsics.checkParameterIsNotNull(result, "result");
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        Intrinsics.checkParameterIsNotNull(title, "title");

        this.result = result;
        this.msg = msg;
        this.title = title;
    }

    /**
     * Bits 1, 2 and 4 of mask replace result, msg and title with the empty string. Mask 7 sets all
     * three, so the nulls passed by the no-argument constructor never reach the non-null checks.
     * Mask 5 would keep only the given msg.
     */
    public ShareResult(String result, String msg, String title, int mask,
                       DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? "" : result, (mask & 2) != 0 ? "" : msg, (mask & 4) != 0 ? "" : title);
    }

    public ShareResult() {
        this(null, null, null, 7, null);
    }

    public final String getResult() {
        return this.result;
    }

    public final String getMsg() {
        return this.msg;
    }

    public final String getTitle() {
        return this.title;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ShareResult) {
                ShareResult ipShareResult = (ShareResult) obj;
                return Intrinsics.areEqual(this.result, ipShareResult.result) && Intrinsics.areEqual(this.msg, ipShareResult.msg) && Intrinsics.areEqual(this.title, ipShareResult.title);
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // result, msg and title are combined in that order with a multiplier of 31, and a null
        // field counts as 0. These are the same three fields equals compares.
        int hashCode = (this.result != null ? this.result.hashCode() : 0) * 31;
        int hashCode2 = (hashCode + (this.msg != null ? this.msg.hashCode() : 0)) * 31;
        return hashCode2 + (this.title != null ? this.title.hashCode() : 0);
    }

    public String toString() {
        return "IpShareResult(result=" + this.result + ", msg=" + this.msg + ", title=" + this.title + ")";
    }

}
