/*
 * Sends one model-view event for the hot-promotion header; its single shared instance is the
 * no-argument callback that HotPromotionAdapter registers when the "more" link is shown.
 */
package tw.com.zaltalin.android.business.home.header;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import tw.com.zaltalin.android.custom.tracking.StatisticsLogger;

final class PromotionHeadExposureAction extends Lambda implements Function0 {
    /**
     * Holds no state, so every header bind reuses this one instance.
     */
    public static final PromotionHeadExposureAction instance = new PromotionHeadExposureAction();

    PromotionHeadExposureAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        this.track();
        return Unit.INSTANCE;
    }

    public final void track() {
        StatisticsLogger.INSTANCE.newEventBuilder().setBid("b_oi8zrmpq").setCid("homepage_zaltalin").sendModelView();
    }
}
