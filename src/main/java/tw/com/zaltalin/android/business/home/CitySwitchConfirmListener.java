/*
 * Captures the located city when the dialog is built, and when the confirm button fires, replaces
 * CityManager's current city with a new ZaltalinCity filled from it.
 */
package tw.com.zaltalin.android.business.home;

import com.zaltalin.android.nethawk.bean.ZaltalinCity;
import com.zaltalin.android.nethawk.bean.ZaltalinLocateCity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import tw.com.zaltalin.android.custom.city.CityManager;

/**
 * Confirm action of the city-switch dialog. It copies the four located-city fields into a new
 * ZaltalinCity and makes that the current city.
 */
final class CitySwitchConfirmListener extends Lambda implements Function1 {
    private final ZaltalinLocateCity locateCity;

    CitySwitchConfirmListener(ZaltalinLocateCity locateCity) {
        super(1);
        this.locateCity = locateCity;
    }

    @Override public Object invoke(Object o) {
        onCitySwitchConfirmed((String) o);
        return Unit.INSTANCE;
    }

    /**
     * The string passed in by the dialog is ignored, so only the captured locateCity decides the
     * new city; a null locateCity would throw at the first getter.
     */
    public final void onCitySwitchConfirmed(String it) {
        ZaltalinCity city = new ZaltalinCity();
        city.setCityId(locateCity.getCityId());
        city.setCityName(locateCity.getCityName());
        city.setCountryAreaId(locateCity.getCountryAreaId());
        city.setCountryAreaName(locateCity.getCountryAreaName());
        // This is the only step that changes app state; every earlier line only builds the new
        // object.
        CityManager.Companion.getInstance().setCity(city);
    }
}
