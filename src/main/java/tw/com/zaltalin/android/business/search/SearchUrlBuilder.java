/*
 * Appends the area and city chosen on the search page to a jump url before it is opened; TagsCell
 * calls it for each tapped tag.
 */
package tw.com.zaltalin.android.business.search;

import android.net.Uri;
import android.text.TextUtils;

import com.dianping.agentsdk.framework.y;

import kotlin.jvm.internal.Intrinsics;
public final class SearchUrlBuilder {

    public static final SearchUrlBuilder INSTANCE = new SearchUrlBuilder();

    private SearchUrlBuilder() {
    }

    public final String buildUrl(String url, y whiteBoard) {
        String areaTypeParam;
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(whiteBoard, "whiteBoard");
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri.Builder buildUpon = Uri.parse(url).buildUpon();
        String areaType = whiteBoard.g("tw.com.zaltalin.search.area_type");
        if (areaType == null) {
            areaTypeParam = "";
        } else {
            areaTypeParam = areaType;
        }
        int areaId = whiteBoard.e("tw.com.zaltalin.search.area_id");
        int cityId = whiteBoard.e("tw.com.zaltalin.search.city_id");
        buildUpon.appendQueryParameter("areaid", String.valueOf(areaId));
        buildUpon.appendQueryParameter("areatype", areaTypeParam);
        buildUpon.appendQueryParameter("cityid", String.valueOf(cityId));
        String builder = buildUpon.toString();
        Intrinsics.checkExpressionValueIsNotNull(builder, "builder.toString()");
        return builder;
    }
}
