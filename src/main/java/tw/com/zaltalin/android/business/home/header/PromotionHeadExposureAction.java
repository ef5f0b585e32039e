package tw.com.zaltalin.android.business.home.header;

import d.d.a.a_2;
import d.d.b.k;
import d.t;
import tw.com.zaltalin.android.custom.tracking.StatisticsLogger;

/**
 * A single shared, stateless instance logs the head row's view event for every bind that shows the
 * "more" link.
 */
final class PromotionHeadExposureAction extends k implements a_2 {
    public static final PromotionHeadExposureAction instance = new PromotionHeadExposureAction();

    PromotionHeadExposureAction() {
        super(0);
    }

    @Override
    public Object a() {
        this.track();
        return t.a;
    }

    public final void track() {
        StatisticsLogger.INSTANCE.newEventBuilder().setBid("b_oi8zrmpq").setCid("homepage_zaltalin").sendModelView();
    }
}
