/*
 * Answers the web container's questions about the app, the user and the device. Each answer is
 * read at call time from the login manager, city manager, location helper or main board, so it
 * reflects the current state rather than a snapshot. Numeric values become strings by
 * concatenating them with an empty string.
 */
package tw.com.zaltalin.android.container.web;

import com.sankuai.meituan.android.knb.KnbManager;

import tw.com.zaltalin.android.base.AppInfo;
import tw.com.zaltalin.android.base.MainBoard;
import tw.com.zaltalin.android.business.account.LoginManager;
import tw.com.zaltalin.android.custom.city.CityManager;
import tw.com.zaltalin.android.custom.location.LocationHelper;

public final class WebRequestInfoProvider implements KnbManager.AppInfo {
    @Override
    public String getUserToken() {
        String token = LoginManager.INSTANCE.getToken();
        return token;
    }

    public String getCityId() {
        // The selected city's numeric ID becomes text here; for example, a city ID of 5 yields
        // "5".
        return CityManager.Companion.getInstance().getCity().getCityId() + "";
    }

    public String getLatitude() {
        // The double from the location helper is turned into text by string concatenation.
        return LocationHelper.Companion.getInstance().getLatitude() + "";
    }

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

    public String getWebUri() {
        return "foodguide://app.foodguide.example/web";
    }

    public String getChannel() {
        return "";
    }

    @Override
    public String getAppKey() {
        return "YOUR_APP_ID";
    }

    @Override
    public String getAppVersion() {
        return AppInfo.INSTANCE.getVersionName();
    }

    @Override
    public String getDeviceId() {
        // The device ID is the same value as the union ID.
        return getUnionId();
    }

    @Override
    public String getUserName() {
        // The name, nickname and avatar are all read from the same logged-in user object on the
        // main board.
        return MainBoard.INSTANCE.getLoginUser().getRealName();
    }

    @Override
    public String getUserPhone() {
        return "";
    }

    @Override
    public String getUserNick() {
        return MainBoard.INSTANCE.getLoginUser().getNickName();
    }

    @Override
    public String getUserAvatarUrl() {
        return MainBoard.INSTANCE.getLoginUser().getPhotoUrl();
    }
}
