package tw.com.zaltalin.android.business.home.agent;

import com.zaltalin.android.nethawk.bean.ZaltalinCity;

import g.c.e_2;

import java.util.List;

import tw.com.zaltalin.android.business.home.local.HomeCityLocalRepo;

/**
 * Reads the hot city list from HomeCityLocalRepo, ignoring the Void input. One shared instance
 * serves every load.
 */
final class HotCitiesLoader<T, R> implements e_2 {

    public static final HotCitiesLoader INSTANCE = new HotCitiesLoader();

    @Override
    public Object a(Object o) {
        return loadCities((Void) o);
    }

    public final List<ZaltalinCity> loadCities(Void aVoid) {
        return HomeCityLocalRepo.Companion.getInstance().getHotCities();
    }
}
