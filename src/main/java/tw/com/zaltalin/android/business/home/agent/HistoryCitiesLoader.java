/*
 * Maps an ignored Void input to the history cities list stored in HomeCityLocalRepo.
 * HomeCityHistoryAgent runs it inside an Rx map on the io scheduler, keeping the read off the main
 * thread.
 */
package tw.com.zaltalin.android.business.home.agent;

import com.zaltalin.android.nethawk.bean.ZaltalinCity;

import rx.functions.Func1;
import java.util.ArrayList;

import tw.com.zaltalin.android.business.home.local.HomeCityLocalRepo;

final class HistoryCitiesLoader<T, R> implements Func1 {

    public static final HistoryCitiesLoader INSTANCE = new HistoryCitiesLoader();

    @Override
    public Object call(Object o) {
        return loadCities((Void) o);
    }

    public final ArrayList<ZaltalinCity> loadCities(Void aVoid) {
        return HomeCityLocalRepo.Companion.getInstance().getHistoryCities();
    }
}
