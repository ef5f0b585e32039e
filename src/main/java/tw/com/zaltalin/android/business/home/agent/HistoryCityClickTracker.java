/*
 * Records a statistics click when a history city is tapped, sending the city id and the tapped
 * position under the shared city selection cid. HomeCityHistoryAgent installs INSTANCE as its item
 * click function.
 */
package tw.com.zaltalin.android.business.home.agent;

import com.zaltalin.android.nethawk.bean.ZaltalinCity;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import tw.com.zaltalin.android.custom.tracking.StatisticsLogger;

final class HistoryCityClickTracker extends Lambda implements Function2 {

    public static final HistoryCityClickTracker INSTANCE = new HistoryCityClickTracker();

    HistoryCityClickTracker() {
        super(2);
    }

    @Override
    public Object invoke(Object city, Object position) {
        // The position comes in boxed as a Number through the Kotlin Function2 call and is unboxed
        // before logging.
        trackClick((ZaltalinCity) city, ((Number) position).intValue());
        return Unit.INSTANCE;
    }

    public final void trackClick(ZaltalinCity zaltalinCity, int n) {
        StatisticsLogger.INSTANCE.newEventBuilder().setBid("b_gx4h3jd6").setCid("cityselection_zaltalin").putLabel("position_id", n).putLabel("click_city_id", zaltalinCity.getCityId()).sendClick();
    }
}
