package tw.com.zaltalin.android.business.home.local;

import com.google.gson.reflect.TypeToken;
import com.zaltalin.android.nethawk.bean.ZaltalinCity;

import java.util.ArrayList;

/**
 * Subclassing TypeToken keeps ArrayList<ZaltalinCity> visible to Gson at runtime despite erasure.
 */
public final class AllCitiesType extends TypeToken<ArrayList<ZaltalinCity>> {
    AllCitiesType() {
    }
}
