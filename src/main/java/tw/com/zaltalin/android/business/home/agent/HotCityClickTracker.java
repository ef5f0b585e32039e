/*
 * Records a statistics click when a hot city is tapped, sending the tapped position and the city
 * id under the shared city selection cid. HomeCityHotAgent installs INSTANCE as its cell's item
 * click function.
 */
package tw.com.zaltalin.android.business.home.agent;

import com.zaltalin.android.nethawk.bean.ZaltalinCity;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import tw.com.zaltalin.android.custom.tracking.StatisticsLogger;

final class HotCityClickTracker extends Lambda implements Function2 {

    public static final HotCityClickTracker INSTANCE = new HotCityClickTracker();

    HotCityClickTracker() {
        super(2);
    }

    @Override
    public Object invoke(Object city, Object position) {
        // The position arrives boxed as a Number through the Kotlin two-argument callback and is
        // unboxed before logging.
        trackClick((ZaltalinCity) city, ((Number) position).intValue());
        return Unit.INSTANCE;
    }

    public final void trackClick(ZaltalinCity zaltalinCity, int n) {
        StatisticsLogger.INSTANCE.newEventBuilder().setBid("b_acyvlz3g").setCid("cityselection_zaltalin").putLabel(
                "position_id", n).putLabel("click_city_id", zaltalinCity.getCityId()).sendClick();
    }
}
