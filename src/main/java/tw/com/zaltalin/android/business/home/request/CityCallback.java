package tw.com.zaltalin.android.business.home.request;

import com.zaltalin.android.nethawk.bean.ZaltalinCity;

/**
 * Binds the type argument of Action1 to ZaltalinCity.
 */
public interface CityCallback extends rx.functions.Action1<ZaltalinCity> {
}
