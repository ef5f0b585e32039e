package tw.com.zaltalin.android.business.home.local;

import com.google.gson.reflect.TypeToken;
import com.zaltalin.android.nethawk.bean.ZaltalinCity;

/**
 * Wraps a non-generic type, so Gson parses it the same as with ZaltalinCity.class.
 */
public final class CurrentCityType extends TypeToken<ZaltalinCity> {
    CurrentCityType() {
    }
}
