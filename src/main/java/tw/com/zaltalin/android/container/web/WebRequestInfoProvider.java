package tw.com.zaltalin.android.container.web;

import com.sankuai.meituan.android.knb.KnbManager;

import tw.com.zaltalin.android.base.AppInfo;
import tw.com.zaltalin.android.business.account.LoginManager;
import tw.com.zaltalin.android.custom.city.CityManager;
import tw.com.zaltalin.android.custom.location.LocationHelper;

public final class WebRequestInfoProvider implements KnbManager.AppInfoProvider {
    @Override
    public String getToken() {
        String token = LoginManager.INSTANCE.getToken();
        return token;
    }

    @Override
    public String getCityId() {
        return CityManager.Companion.getInstance().getCurrentCity().getCityId() + "";
    }

    @Override
    public String getLatitude() {
        return LocationHelper.Companion.getInstance().getLatitude() + "";
    }

    @Override
    public String getLongitude() {
        return LocationHelper.Companion.getInstance().getLongitude() + "";
    }

    @Override
    public String getUnionId() {
        String unionId = AppInfo.INSTANCE.getUnionId();
        return unionId;
    }

    @Override
    public String getUserId() {
        String userId = LoginManager.INSTANCE.getUserId();
        return userId;
    }

    @Override
    public String getWebUri() {
        return "foodguide://app.foodguide.example/web";
    }

    @Override
    public String getChannel() {
        return "";
    }

    @Override
    public String getAppId() {
        return "YOUR_APP_ID";
    }
}
