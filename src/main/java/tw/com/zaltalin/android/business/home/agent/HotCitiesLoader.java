/*
 * Maps an ignored Void input to the hot cities list in HomeCityLocalRepo, letting HomeCityHotAgent
 * do the read inside an Rx map scheduled on io.
 */
package tw.com.zaltalin.android.business.home.agent;

import com.zaltalin.android.nethawk.bean.ZaltalinCity;

import rx.functions.Func1;
import java.util.List;

import tw.com.zaltalin.android.business.home.local.HomeCityLocalRepo;

final class HotCitiesLoader<T, R> implements Func1 {

    public static final HotCitiesLoader INSTANCE = new HotCitiesLoader();

    @Override
    public Object call(Object o) {
        // The Void cast holds because only null is emitted into this map.
        return loadCities((Void) o);
    }

    public final List<ZaltalinCity> loadCities(Void aVoid) {
        return HomeCityLocalRepo.Companion.getInstance().getHotCities();
    }
}
