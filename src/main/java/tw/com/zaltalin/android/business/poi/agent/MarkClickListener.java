/*
 * Handles taps on the title bar's collect (bookmark) button. Each tap first logs a click event,
 * then hands LoginManager.requireLogin a callback that calls the agent's sendCollectRequest. The
 * listener holds the button, for its Context, and the owning PoiTitleBarAgent, whose mIsCollect
 * and request method it uses.
 */
package tw.com.zaltalin.android.business.poi.agent;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.meituan.android.common.statistics.entity.EventName;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import tw.com.zaltalin.android.business.account.LoginManager;
import tw.com.zaltalin.android.custom.tracking.StatisticsLogger;

final class MarkClickListener implements View.OnClickListener {
    final ImageView imageView;
    final PoiTitleBarAgent agent;

    @Override
    public final void onClick(View it) {
        // The status label is read from mIsCollect before any request is sent, so it records the
        // state the user tapped from, not the result of the toggle.
        StatisticsLogger.INSTANCE.newEventBuilder().setCid("poidetail_zaltalin").setBid("b_hteo4pw9").setEventName(EventName.CLICK).putLabel("poi_id", agent.poiId()).putLabel("tab_title", agent.getMTabTitle()).putLabel("status", agent.mIsCollect ? "已收藏" : "未收藏").send();
        LoginManager loginManager = LoginManager.INSTANCE;
        Context context = imageView.getContext();
        loginManager.requireLogin(context, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                runCollectRequest();
                return Unit.INSTANCE;
            }

            public final void runCollectRequest() {
                agent.sendCollectRequest();
            }
        });
    }

    MarkClickListener(ImageView imageView, PoiTitleBarAgent agent) {
        this.imageView = imageView;
        this.agent = agent;
    }
}
