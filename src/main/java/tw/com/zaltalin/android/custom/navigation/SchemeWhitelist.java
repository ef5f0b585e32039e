package tw.com.zaltalin.android.custom.navigation;

import d.a.ac;

import java.util.Set;

/**
 * 白名单设置
 *
 */
final class SchemeWhitelist {

    public static final SchemeWhitelist instance = new SchemeWhitelist();

    private static final Set<String> whitelist = ac.a(new String[]{
        "zaltalin://www.app.example/review",
            "zaltalin://www.app.example/profile/favorite",
            "zaltalin://www.app.example/mrn?mrn_biz=zaltalin&mrn_entry=flashbuy&mrn_component=flashbuylist",
            "zaltalin://www.app.example/mrn?mrn_biz=zaltalin&mrn_entry=userprofile&mrn_component=WaitingReviewingList",
            "zaltalin://www.app.example/mrn?mrn_biz=overseas&mrn_entry=account&mrn_component=Setting"
    });

    private SchemeWhitelist() {}

    public final Set<String> getWhitelist() {
        return whitelist;
    }

}
