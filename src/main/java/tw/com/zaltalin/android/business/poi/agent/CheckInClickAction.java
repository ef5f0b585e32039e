/*
 * Handles clicks on the check-in button of the POI bottom bar: call casts its argument to a View
 * and runs checkIn, which does nothing until the agent holds a POI detail. It then asks
 * LoginManager to require login, handing over CheckInAction, which opens the review page for the
 * detail's POI id, and it sends a click event labelled with the POI id and the button title.
 */
package tw.com.zaltalin.android.business.poi.agent;

import android.content.Context;
import android.view.View;

import com.zaltalin.android.nethawk.bean.ZaltalinPoiDetail;
import com.meituan.android.common.statistics.entity.EventName;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import rx.functions.Action1;

import tw.com.zaltalin.android.business.account.LoginManager;
import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt;
import tw.com.zaltalin.android.custom.tracking.StatisticsLogger;
import tw.com.zaltalin.android.custom.widget.TintLinearLayout;

final class CheckInClickAction<T> implements Action1 {
    final android.widget.LinearLayout container;
    final Context context;
    final PoiBottomBarAgent agent;
    final TintLinearLayout layout;

    public final void checkIn(View it) {
        // The detail comes from the agent's whiteboard subscription, so clicks before the first
        // emission are ignored and no event is logged.
        if (agent.mPoiDetail != null) {
            LoginManager loginManager = LoginManager.INSTANCE;
            Context context = layout.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "context");
            loginManager.requireLogin(context, new CheckInAction());
            // The event is built right after requireLogin returns, so it is sent whether or not
            // the deferred action has run yet.
            StatisticsLogger.INSTANCE.newEventBuilder().setCid("poidetail_zaltalin").setCid("b_zb05o1d9").setEventName(EventName.CLICK).putLabel("poi_id", agent.poiId()).putLabel("title", "短評打卡").send();
        }
    }

    CheckInClickAction(TintLinearLayout tintLinearLayout, android.widget.LinearLayout layoutView, Context context, PoiBottomBarAgent $outer) {
        this.layout = tintLinearLayout;
        this.container = layoutView;
        this.context = context;
        this.agent = $outer;
    }

    @Override
    public void call(Object obj) {
        checkIn((View) obj);
    }


    // runs once the user is logged in
    final class CheckInAction extends Lambda implements kotlin.jvm.functions.Function0 {
        /**
         * Arity 0 matches Function0: invoke takes no arguments.
         */
        CheckInAction() {
            super(0);
        }

        @Override
        public Object invoke() {
            doCheckIn();
            return Unit.INSTANCE;
        }

        public final void doCheckIn() {
            // The detail is read again when the action runs, not captured at click time; if it has
            // become null by then this throws NullPointerException.
            Context targetContext = CheckInClickAction.this.context;
            ZaltalinPoiDetail poiDetail = CheckInClickAction.this.agent.mPoiDetail;
            if (poiDetail == null) {
                Intrinsics.throwNpe();
            }
            // Opens the review page for this POI id.
            ZaltalinRouterKt.openReview$default(targetContext, poiDetail.getPoiId(), null, null, null, 0, 30, null);
        }
    }
}
