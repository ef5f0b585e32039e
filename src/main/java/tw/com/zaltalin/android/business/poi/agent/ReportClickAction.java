/*
 * Handles clicks on the report button: call casts its argument to a View, and report opens the POI
 * detail's report-error URL through the router, using the button's own context. Unlike the
 * check-in and photo actions there is no login step, and when no detail has arrived yet a null URL
 * is passed rather than the click being skipped.
 */
package tw.com.zaltalin.android.business.poi.agent;

import android.content.Context;
import android.view.View;

import com.zaltalin.android.nethawk.bean.ZaltalinPoiDetail;

import kotlin.jvm.internal.Intrinsics;
import rx.functions.Action1;

import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt;
import tw.com.zaltalin.android.custom.widget.TintLinearLayout;

final class ReportClickAction<T> implements Action1 {
    final android.widget.LinearLayout container;
    final Context context;
    final TintLinearLayout layout;
    final PoiBottomBarAgent agent;


    ReportClickAction(TintLinearLayout tintLinearLayout, android.widget.LinearLayout layoutView, Context context, PoiBottomBarAgent $outer) {
        this.layout = tintLinearLayout;
        this.container = layoutView;
        this.context = context;
        this.agent = $outer;
    }

    public final void report(View it) {
        Context context = this.layout.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        // Read at click time, so the URL comes from the latest detail received.
        ZaltalinPoiDetail poiDetail = this.agent.mPoiDetail;
        ZaltalinRouterKt.openUriString$default(context, poiDetail != null ? poiDetail.getReportErrorUrl() : null, 0, 0, 6, null);
    }

    @Override
    public void call(Object obj) {
        report((View) obj);
    }
}
