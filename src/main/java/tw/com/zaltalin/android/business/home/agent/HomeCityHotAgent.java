package tw.com.zaltalin.android.business.home.agent;

import android.os.Bundle;
import android.support.v4.a.i;

import com.dianping.agentsdk.framework.l;
import com.dianping.agentsdk.framework.q;
import com.dianping.agentsdk.framework.r;

import g.a.b.a_2;
import g.f_2;
import g.g_2;

import java.util.List;

import tw.com.zaltalin.android.base.BaseSubscriber;
import tw.com.zaltalin.android.base.agent.BaseAgent;
import tw.com.zaltalin.android.business.home.header.CityListCell;
import tw.com.zaltalin.ipeenapp.R;

/**
 * Section of hot cities. Only a title is passed, so the cell gets no right action and no current
 * city.
 */
public final class HomeCityHotAgent extends BaseAgent {

    private CityListCell mViewCell;

    public HomeCityHotAgent(i fragment, l bridge, q<?> viewCell) {
        super(fragment, bridge, viewCell);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mViewCell = new CityListCell(getContext(), getContext().getString(R.string.home_city_hot_title));
        // Set before loadData, so the cell has both callbacks before any list reaches it.
        mViewCell.setViewFunc(HotCityExposureTracker.INSTANCE);
        mViewCell.setItemClickFunc(HotCityClickTracker.INSTANCE);

        loadData();
    }

    private void loadData() {
        f_2.a((Void)null).d(HotCitiesLoader.INSTANCE).b(g.h.a_2.c()).a(a_2.a()).a((g_2)(new BaseSubscriber() {
            public void handleCities(List cities) {
                super.onNext(cities);
                // The list is set on the cell before updateAgentCell is called.
                mViewCell.setCities(cities);
                updateAgentCell();
            }

            @Override
            public void onNext(Object o) {
                handleCities((List) o);
            }
        }));
    }

    @Override
    public r getSectionCellInterface() {
        return mViewCell;
    }
}
