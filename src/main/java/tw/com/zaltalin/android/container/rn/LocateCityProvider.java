/*
 * Answers city-id queries for an external interface. a() gives the id of the city that
 * LocationHelper located, or -1 when there is none, and b() gives the id of CityManager's current
 * city. a(long) returns a newly constructed a_2 for any argument.
 */
package tw.com.zaltalin.android.container.rn;

import com.zaltalin.android.nethawk.bean.ZaltalinLocateCity;

import tw.com.zaltalin.android.custom.city.CityManager;
import tw.com.zaltalin.android.custom.location.LocationHelper;

public final class LocateCityProvider implements com.meituan.a.a.a.b.b_2 {
    @Override
    public long a() {
        ZaltalinLocateCity locateCityLocal = LocationHelper.Companion.getInstance().getLocateCity();
        // -1 stands for "no located city", so callers can tell it apart from a real id.
        return locateCityLocal != null ? locateCityLocal.getCityId() : -1;
    }

    @Override
    public com.meituan.a.a.a.a.a_2 a(long j) {
        return new com.meituan.a.a.a.a.a_2();
    }

    @Override
    public long b() {
        // This path has no null check: it relies on CityManager always holding a current city.
        return CityManager.Companion.getInstance().getCity().getCityId();
    }
}
