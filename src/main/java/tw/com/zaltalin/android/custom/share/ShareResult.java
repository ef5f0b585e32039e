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
     * Bits 1, 2 and 4 replace result, msg and title with "". With mask 5, only msg is kept.
     */
    public ShareResult(String result, String msg, String title, int mask,
                       DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? "" : result, (mask & 2) != 0 ? "" : msg, (mask & 4) != 0 ? "" : title);
    }

    public ShareResult() {
        // 7 sets all three bits, so every field is "" and the nulls never reach the checks.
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

    /**
     * The hash uses the same three fields as equals, so equal results get the same hash.
     */
    public int hashCode() {
        String str = this.result;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.msg;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.title;
        return hashCode2 + (str3 != null ? str3.hashCode() : 0);
    }

    public String toString() {
        // The text uses the name IpShareResult, not the class name.
        return "IpShareResult(result=" + this.result + ", msg=" + this.msg + ", title=" + this.title + ")";
    }

}
