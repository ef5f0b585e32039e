/*
 * Supplies the statistics library's environment values from app singletons: channel, union id,
 * selected city, coordinates, located city and user id. Each value is read when it is asked for
 * and returned as a string.
 */
package tw.com.zaltalin.android.base.environment;

import android.text.TextUtils;

import com.zaltalin.android.nethawk.bean.ZaltalinLocateCity;
import com.meituan.android.common.statistics.Interface.AbsEnvironment;

import tw.com.zaltalin.android.base.AppInfo;
import tw.com.zaltalin.android.business.account.LoginManager;
import tw.com.zaltalin.android.custom.city.CityManager;
import tw.com.zaltalin.android.custom.location.LocationHelper;

public final class StatsEnvironment extends AbsEnvironment {
    @Override
    public String getAppName() {
        return "sampleapp_c_app";
    }

    @Override
    public String getCh() {
        return AppInfo.INSTANCE.getChannel();
    }

    @Override
    public String getCityId() {
        // This is the selected city, which can differ from the located city that getLocateCityId
        // reports.
        return String.valueOf(CityManager.Companion.getInstance().getCity().getCityId());
    }

    @Override
    public String getLat() {
        return String.valueOf(LocationHelper.Companion.getInstance().getLatitude());
    }

    @Override
    public String getLch() {
        // The lch value is the same string as the app name.
        return getAppName();
    }

    @Override
    public String getLng() {
        return String.valueOf(LocationHelper.Companion.getInstance().getLongitude());
    }

    @Override
    public String getLocateCityId() {
        ZaltalinLocateCity locateCity = LocationHelper.Companion.getInstance().getLocateCity();
        // An empty string is returned when no located city is known.
        if (locateCity != null) {
            String cityId = String.valueOf(locateCity.getCityId());
            if (cityId != null) {
                return cityId;
            }
        }

        return "";
    }

    @Override
    public String getUUID() {
        return AppInfo.INSTANCE.getUnionId();
    }

    @Override
    public String getUid() {
        String id = LoginManager.INSTANCE.getUserId();
        // A null or empty user id is reported as "0".
        return TextUtils.isEmpty((CharSequence) id) ? "0" : id;
    }
}
