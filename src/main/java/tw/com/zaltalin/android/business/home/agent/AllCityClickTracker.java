package tw.com.zaltalin.android.business.home.agent;

import com.zaltalin.android.nethawk.bean.ZaltalinCity;

import d.d.a.m;
import d.d.b.k;
import d.t;

import tw.com.zaltalin.android.custom.tracking.StatisticsLogger;

/**
 * Shared click callback for the all-cities cell.
 */
final class AllCityClickTracker extends k implements m {

    public static final AllCityClickTracker INSTANCE = new AllCityClickTracker();

    AllCityClickTracker() {
        super(2);
    }

    @Override
    public Object a(Object city, Object position) {
        trackClick((ZaltalinCity) city, ((Number) position).intValue());
        return t.a;
    }

    /**
     * Sends a click event under cid cityselection_zaltalin carrying only the clicked city's id.
     */
    public final void trackClick(ZaltalinCity zaltalinCity, int n) {
        StatisticsLogger.INSTANCE.newEventBuilder().setBid("b_2iwpaqjf").setCid("cityselection_zaltalin").addValue(
                "click_city_id", zaltalinCity.getCityId()).sendClick();
    }
}
