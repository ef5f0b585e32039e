package tw.com.zaltalin.android.business.home.request;

import com.zaltalin.android.nethawk.bean.ZaltalinCity;

/**
 * Binds the type argument of g.c.b_2 to ZaltalinCity.
 */
public interface CityCallback extends g.c.b_2<ZaltalinCity> {
}
