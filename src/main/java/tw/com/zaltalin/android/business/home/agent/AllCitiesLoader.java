/*
 * Maps an ignored Void input to every city stored in the shared HomeCityLocalRepo, so
 * HomeCityAllAgent can run the read inside an Rx map on the io scheduler.
 */
package tw.com.zaltalin.android.business.home.agent;

import com.zaltalin.android.nethawk.bean.ZaltalinCity;

import rx.functions.Func1;
import java.util.List;

import tw.com.zaltalin.android.business.home.local.HomeCityLocalRepo;

final class AllCitiesLoader<T, R> implements Func1 {

    public static final AllCitiesLoader INSTANCE = new AllCitiesLoader();

    @Override
    public Object call(Object o) {
        // The cast holds because the pipeline feeding this map only emits a null Void.
        return loadCities((Void) o);
    }

    public final List<ZaltalinCity> loadCities(Void aVoid) {
        return HomeCityLocalRepo.Companion.getInstance().getAllCities();
    }
}
