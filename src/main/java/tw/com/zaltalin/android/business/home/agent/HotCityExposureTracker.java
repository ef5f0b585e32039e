package tw.com.zaltalin.android.business.home.agent;

import com.zaltalin.android.nethawk.bean.ZaltalinCity;

import d.d.a.m;
import d.d.b.k;
import d.t;

import tw.com.zaltalin.android.custom.tracking.StatisticsLogger;

/**
 * Per-item view callback for the hot cell. It logs position and city id with its own bid.
 */
final class HotCityExposureTracker extends k implements m {

    public static final HotCityExposureTracker INSTANCE = new HotCityExposureTracker();

    HotCityExposureTracker() {
        super(2);
    }

    @Override
    public Object a(Object city, Object position) {
        trackExposure((ZaltalinCity) city, ((Number) position).intValue());
        return t.a;
    }

    /**
     * n is the item position as given by the cell, logged unchanged as position_id.
     */
    public final void trackExposure(ZaltalinCity zaltalinCity, int n) {
        StatisticsLogger.INSTANCE.newEventBuilder().setBid("b_eaj44aei").setCid("cityselection_zaltalin").addValue("position_id", n).addValue(
                "view_city_id", zaltalinCity.getCityId()).sendView();
    }
}
