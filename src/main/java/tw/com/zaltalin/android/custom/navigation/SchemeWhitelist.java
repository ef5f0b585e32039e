/*
 * Holds the fixed set of in-app targets that need a logged-in user before SchemeRouter opens them.
 */
package tw.com.zaltalin.android.custom.navigation;

import kotlin.collections.SetsKt;

import java.util.Set;

/**
 * 白名单设置
 *
 */
final class SchemeWhitelist {

    public static final SchemeWhitelist instance = new SchemeWhitelist();

    /**
     * Entries are compared as whole strings. The /mrn entries include their query, so the same
     * page reached with reordered or extra parameters skips the login.
     */
    private static final Set<String> whitelist = SetsKt.setOf(new String[]{
        "zaltalin://www.zaltalin.com/review",
            "zaltalin://www.zaltalin.com/profile/favorite",
            "zaltalin://www.zaltalin.com/mrn?mrn_biz=zaltalin&mrn_entry=flashbuy&mrn_component=flashbuylist",
            "zaltalin://www.zaltalin.com/mrn?mrn_biz=zaltalin&mrn_entry=userprofile&mrn_component=WaitingReviewingList",
            "zaltalin://www.zaltalin.com/mrn?mrn_biz=overseas&mrn_entry=account&mrn_component=Setting"
    });

    private SchemeWhitelist() {}

    public final Set<String> getWhitelist() {
        return whitelist;
    }

}
