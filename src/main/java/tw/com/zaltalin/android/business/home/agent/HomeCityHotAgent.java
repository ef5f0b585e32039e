/*
 * Agent for the hot cities section. It creates a CityListCell with only a title, attaches exposure
 * and click trackers, and loads the hot list from HomeCityLocalRepo. The read runs on the io
 * scheduler; on the main thread the result is set on the cell and the agent cell is refreshed.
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
import tw.com.zaltalin.ipeenapp.R;

public final class HomeCityHotAgent extends BaseAgent {

    private CityListCell mViewCell;

    public HomeCityHotAgent(Fragment fragment, l bridge, q<?> viewCell) {
        super(fragment, bridge, viewCell);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both nulls mean no right-side action label and nothing in the fourth slot, where
        // HomeCityAllAgent passes CityManager's city.
        mViewCell = new CityListCell(getContext(), getContext().getString(R.string.home_city_hot_title), null, null);
        mViewCell.setViewFunc(HotCityExposureTracker.INSTANCE);
        mViewCell.setItemClickFunc(HotCityClickTracker.INSTANCE);

        // Loading starts only after the trackers are attached, so the first render already reports
        // exposures and clicks.
        loadData();
    }

    private void loadData() {
        Observable.just((Void)null).map(HotCitiesLoader.INSTANCE).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber() {
            public void handleCities(List cities) {
                super.onNext(cities);
                mViewCell.setData(cities);
                // updateAgentCell follows setData so that the section is redrawn with the loaded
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
