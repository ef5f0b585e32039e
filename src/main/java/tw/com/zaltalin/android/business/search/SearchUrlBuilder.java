package tw.com.zaltalin.android.business.search;

import android.net.Uri;
import android.text.TextUtils;

import com.dianping.agentsdk.framework.y;

import kotlin.jvm.internal.Intrinsics;
/**
 * Adds the selected area and city to a search jump URL.
 */
public final class SearchUrlBuilder {

    public static final SearchUrlBuilder INSTANCE = new SearchUrlBuilder();

    private SearchUrlBuilder() {
    }

    public final String buildUrl(String url, y whiteBoard) {
        String str;
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(whiteBoard, "whiteBoard");
        String str2 = url;
        // An empty url is returned as is, without area parameters.
        if (TextUtils.isEmpty(str2)) {
            return url;
        }
        Uri.Builder buildUpon = Uri.parse(str2).buildUpon();
        String g = whiteBoard.g("tw.com.zaltalin.search.area_type");
        if (g == null) {
            str = "";
        } else {
            str = g;
        }
        int e = whiteBoard.e("tw.com.zaltalin.search.area_id");
        int e2 = whiteBoard.e("tw.com.zaltalin.search.city_id");
        // Parameters are appended in this order. For example, with area_id 12, area_type
        // "district" and city_id 3, "...list?keywords=tea" becomes
        // "...list?keywords=tea&areaid=12&areatype=district&cityid=3". A missing area_type gives
        // an empty areatype.
        buildUpon.appendQueryParameter("areaid", String.valueOf(e));
        buildUpon.appendQueryParameter("areatype", str);
        buildUpon.appendQueryParameter("cityid", String.valueOf(e2));
        String builder = buildUpon.toString();
        Intrinsics.checkExpressionValueIsNotNull(builder, "builder.toString()");
        return builder;
    }
}
