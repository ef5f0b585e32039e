package tw.com.zaltalin.android.business.home.agent;

import com.zaltalin.android.nethawk.bean.ZaltalinCity;

import g.c.e_2;

import java.util.List;

import tw.com.zaltalin.android.business.home.local.HomeCityLocalRepo;

/**
 * Maps the ignored Void input to the full city list from HomeCityLocalRepo. It holds no state, so
 * one shared instance serves every load.
 */
final class AllCitiesLoader<T, R> implements e_2 {

    public static final AllCitiesLoader INSTANCE = new AllCitiesLoader();

    @Override
    public Object a(Object o) {
        return loadCities((Void) o);
    }

    public final List<ZaltalinCity> loadCities(Void aVoid) {
        return HomeCityLocalRepo.Companion.getInstance().getAllCities();
    }
}
