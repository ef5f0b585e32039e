/*
 * Agent for the all-cities section. On creation it builds a CityListCell with a title from
 * resources and the city from CityManager, then fills it asynchronously. The list is read from
 * HomeCityLocalRepo on the io scheduler; on the main thread it is set on the cell and the agent
 * cell is refreshed.
 */
package tw.com.zaltalin.android.business.home.agent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import com.dianping.agentsdk.framework.l;
import com.dianping.agentsdk.framework.q;
import com.dianping.agentsdk.framework.r;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import java.util.List;

import tw.com.zaltalin.android.base.BaseSubscriber;
import tw.com.zaltalin.android.base.agent.BaseAgent;
import tw.com.zaltalin.android.business.home.header.CityListCell;
import tw.com.zaltalin.android.custom.city.CityManager;
import tw.com.zaltalin.ipeenapp.R;

public final class HomeCityAllAgent extends BaseAgent {

    private CityListCell mViewCell;

    public HomeCityAllAgent(Fragment fragment, l bridge, q<?> viewCell) {
        super(fragment, bridge, viewCell);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mViewCell = new CityListCell(getContext(), getContext().getString(R.string.home_city_all_title),
                null, CityManager.Companion.getInstance().getCity());
        // Only clicks are tracked for this section; no view function is set here, so its items
        // send no exposure events.
        mViewCell.setItemClickFunc(AllCityClickTracker.INSTANCE);

        // mViewCell must exist before loadData runs, because the subscriber writes the loaded list
        // into it.
        loadData();
    }

    private void loadData() {
        Observable.just((Void)null).map(AllCitiesLoader.INSTANCE).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber() {
            public void handleCities(List cities) {
                super.onNext(cities);
                mViewCell.setData(cities);
                // updateAgentCell follows setData so that the section is redrawn with the new
                // list.
                updateAgentCell();
            }

            @Override
            public void onNext(Object o) {
                handleCities((List) o);
            }
        });
    }

    @Override
    public r getSectionCellInterface() {
        return mViewCell;
    }
}
