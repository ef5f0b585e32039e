/*
 * Records a statistics click when a city in the all-cities list is tapped. HomeCityAllAgent
 * registers the shared INSTANCE as its cell's item click function, and the cell calls invoke with
 * the city and its position.
 */
package tw.com.zaltalin.android.business.home.agent;

import com.zaltalin.android.nethawk.bean.ZaltalinCity;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import tw.com.zaltalin.android.custom.tracking.StatisticsLogger;

final class AllCityClickTracker extends Lambda implements Function2 {

    public static final AllCityClickTracker INSTANCE = new AllCityClickTracker();

    AllCityClickTracker() {
        // Arity 2 tells the Kotlin Lambda base that invoke takes two arguments, city and position.
        super(2);
    }

    @Override
    public Object invoke(Object city, Object position) {
        // The position arrives boxed as a Number through the Kotlin callback and is unboxed before
        // trackClick is called.
        trackClick((ZaltalinCity) city, ((Number) position).intValue());
        return Unit.INSTANCE;
    }

    /**
     * Sends a click event under cid cityselection_zaltalin carrying only the clicked city's id.
     */
    public final void trackClick(ZaltalinCity zaltalinCity, int n) {
        StatisticsLogger.INSTANCE.newEventBuilder().setBid("b_2iwpaqjf").setCid("cityselection_zaltalin").putLabel(
                "click_city_id", zaltalinCity.getCityId()).sendClick();
    }
}
