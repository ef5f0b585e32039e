/*
 * Handles clicks on the share button: call casts its argument to a View, and share goes on only
 * when the agent holds a POI detail with share info. It takes the host activity from the POI
 * fragment and, if there is one, passes startShare five share flavors, a map of four contents from
 * the detail's share info, the page and event ids and a poi_id label. A click event titled with
 * the button name is sent whenever share info exists, even if the activity was null and startShare
 * was not called.
 */
package tw.com.zaltalin.android.business.poi.agent;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.zaltalin.android.nethawk.bean.ZaltalinPoiDetail;
import com.zaltalin.android.nethawk.bean.PoiShareVO;
import com.meituan.android.common.statistics.entity.EventName;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.TuplesKt;
import rx.functions.Action1;
import java.util.ArrayList;


import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt;
import tw.com.zaltalin.android.custom.tracking.StatisticsLogger;

final class ShareClickAction<T> implements Action1 {
    /**
     * Source of the POI detail, of the fragment whose activity hosts the share, and of the POI id.
     */
    final PoiBottomBarAgent agent;
    final Context context;
    final android.widget.LinearLayout container;

    public final void share(View it) {
        // Clicks before the first POI emission, or on a detail without share info, do nothing at
        // all, not even logging.
        if (agent.mPoiDetail != null) {
            ZaltalinPoiDetail poiDetail = agent.mPoiDetail;
            if (poiDetail == null) {
                Intrinsics.throwNpe();
            }
            if (poiDetail.getPoiShareInfo() != null) {
                // getActivity() is null when the fragment is not attached to an activity; sharing
                // is then skipped but the click is still logged below.
                android.support.v4.app.FragmentActivity hostActivity = agent.getPoiFragment().getActivity();
                if (hostActivity != null) {
                    Activity activity = (Activity) hostActivity;
                    ArrayList flavors = CollectionsKt.arrayListOf(new String[]{"SHARE_FLAVOR_CLIP_BOARD_INFO", "SHARE_FLAVOR_CLIP_BOARD_URL",
                            "SHARE_FLAVOR_FACEBOOK", "SHARE_FLAVOR_LINE", "SHARE_FLAVOR_PIN"});
                    // The array size must match the four entries filled below. A null slot would
                    // be passed on inside MapsKt.hashMapOf(contents).
                    Pair[] contents = new Pair[4];
                    // Each of the four entries reads agent.mPoiDetail and its share info again and
                    // throws NullPointerException if either is null at that moment.
                    ZaltalinPoiDetail lineDetail = agent.mPoiDetail;
                    if (lineDetail == null) {
                        Intrinsics.throwNpe();
                    }
                    PoiShareVO lineShareInfo = lineDetail.getPoiShareInfo();
                    if (lineShareInfo == null) {
                        Intrinsics.throwNpe();
                    }
                    contents[0] = TuplesKt.to("SHARE_CONTENT_LINE_URL", lineShareInfo.getLineUrl());
                    ZaltalinPoiDetail linkDetail = agent.mPoiDetail;
                    if (linkDetail == null) {
                        Intrinsics.throwNpe();
                    }
                    PoiShareVO linkShareInfo = linkDetail.getPoiShareInfo();
                    if (linkShareInfo == null) {
                        Intrinsics.throwNpe();
                    }
                    contents[1] = TuplesKt.to("SHARE_CONTENT_LINK", linkShareInfo.getMobileWebUrl());
                    ZaltalinPoiDetail pinDetail = agent.mPoiDetail;
                    if (pinDetail == null) {
                        Intrinsics.throwNpe();
                    }
                    PoiShareVO pinShareInfo = pinDetail.getPoiShareInfo();
                    if (pinShareInfo == null) {
                        Intrinsics.throwNpe();
                    }
                    contents[2] = TuplesKt.to("SHARE_CONTENT_PIN_URL", pinShareInfo.getPinterestUrl());
                    ZaltalinPoiDetail infoDetail = agent.mPoiDetail;
                    if (infoDetail == null) {
                        Intrinsics.throwNpe();
                    }
                    PoiShareVO infoShareInfo = infoDetail.getPoiShareInfo();
                    if (infoShareInfo == null) {
                        Intrinsics.throwNpe();
                    }
                    contents[3] = TuplesKt.to("SHARE_CONTENT_POIINFO", infoShareInfo.getPoiInfo());
                    // The contents map ends up with four entries since all four keys differ: LINE
                    // URL, mobile web link, Pinterest URL and POI info; the last argument is a
                    // separate one-entry map holding the poi_id label.
                    ZaltalinRouterKt.startShare(activity, flavors, MapsKt.hashMapOf(contents), "poidetail_zaltalin", "b_khpy8qu1", MapsKt.hashMapOf(TuplesKt.to("poi_id", agent.poiId())));
                }
                StatisticsLogger.INSTANCE.newEventBuilder().setCid("poidetail_zaltalin").setCid("b_zb05o1d9").setEventName(EventName.CLICK).putLabel("poi_id", agent.poiId()).putLabel("title", "分享").send();
            }
        }
    }

    ShareClickAction(android.widget.LinearLayout layoutView, Context context, PoiBottomBarAgent $outer) {
        this.container = layoutView;
        this.context = context;
        this.agent = $outer;
    }

    @Override
    public void call(Object obj) {
        share((View) obj);
    }
}
