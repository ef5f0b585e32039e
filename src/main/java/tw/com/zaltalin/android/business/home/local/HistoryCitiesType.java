/*
 * Gson type token for ArrayList<ZaltalinCity>, used when parsing the stored CITY_HISTORY JSON.
 */
package tw.com.zaltalin.android.business.home.local;

import com.google.gson.reflect.TypeToken;
import com.zaltalin.android.nethawk.bean.ZaltalinCity;

import java.util.ArrayList;

public final class HistoryCitiesType extends TypeToken<ArrayList<ZaltalinCity>> {
    HistoryCitiesType() {
    }
}
