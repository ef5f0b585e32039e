/*
 * Records a model-view event for a history city when CityListCell calls its view function. It
 * sends the city id under view_city_id together with its position, using sendModelView where the
 * click tracker uses sendClick.
 */
package tw.com.zaltalin.android.business.home.agent;

import com.zaltalin.android.nethawk.bean.ZaltalinCity;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import tw.com.zaltalin.android.custom.tracking.StatisticsLogger;

final class HistoryCityExposureTracker extends Lambda implements Function2 {

    public static final HistoryCityExposureTracker INSTANCE = new HistoryCityExposureTracker();

    HistoryCityExposureTracker() {
        // Arity 2 matches invoke's two arguments, city and position.
        super(2);
    }

    @Override
    public Object invoke(Object city, Object position) {
        trackExposure((ZaltalinCity) city, ((Number) position).intValue());
        return Unit.INSTANCE;
    }

    public final void trackExposure(ZaltalinCity zaltalinCity, int n) {
        StatisticsLogger.INSTANCE.newEventBuilder().setBid("b_2e9oga3j").setCid("cityselection_zaltalin").putLabel("position_id", n).putLabel("view_city_id", zaltalinCity.getCityId()).sendModelView();
    }
}
