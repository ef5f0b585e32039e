package tw.com.zaltalin.android.business.home.agent;

import com.zaltalin.android.nethawk.bean.ZaltalinCity;

import g.c.e_2;

import java.util.ArrayList;

import tw.com.zaltalin.android.business.home.local.HomeCityLocalRepo;

/**
 * Reads the stored history list from HomeCityLocalRepo. The Void input is ignored, so one shared
 * instance serves every load.
 */
final class HistoryCitiesLoader<T, R> implements e_2 {

    public static final HistoryCitiesLoader INSTANCE = new HistoryCitiesLoader();

    @Override
    public Object a(Object o) {
        return loadCities((Void) o);
    }

    public final ArrayList<ZaltalinCity> loadCities(Void aVoid) {
        return HomeCityLocalRepo.Companion.getInstance().getHistoryCities();
    }
}
