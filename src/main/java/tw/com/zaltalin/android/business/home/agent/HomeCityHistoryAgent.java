/*
 * Agent for the history cities section. It shows a CityListCell with a clear action on the right,
 * loads the history list from HomeCityLocalRepo off the main thread and renders it on the main
 * thread. Tapping clear logs a click, writes an empty list to the repository and then shows that
 * same list, so the cell and storage agree without a second read. Exposure and click trackers are
 * attached per item. A section-level view event is sent only when the loaded history is non-empty.
 */
package tw.com.zaltalin.android.business.home.agent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.dianping.agentsdk.framework.l;
import com.dianping.agentsdk.framework.q;
import com.dianping.agentsdk.framework.r;
import com.zaltalin.android.nethawk.bean.ZaltalinCity;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.Observable;
import java.util.ArrayList;
import java.util.List;

import tw.com.zaltalin.android.base.BaseSubscriber;
import tw.com.zaltalin.android.base.agent.BaseAgent;
import tw.com.zaltalin.android.business.home.local.HomeCityLocalRepo;
import tw.com.zaltalin.android.business.home.header.CityListCell;
import tw.com.zaltalin.android.custom.tracking.StatisticsLogger;
import tw.com.zaltalin.ipeenapp.R;

public final class HomeCityHistoryAgent extends BaseAgent {

    private CityListCell mViewCell;

    public HomeCityHistoryAgent(Fragment fragment, l bridge, q<?> viewCell) {
        super(fragment, bridge, viewCell);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mViewCell = new CityListCell(getContext(), getContext().getString(R.string.home_city_history_title),
                getContext().getString(R.string.home_city_history_clear), null);
        mViewCell.setRightClickAction(new Action1<TextView>() {
            public final void handleClick(TextView textView) {
                // The click is logged as soon as the label is tapped, before the asynchronous
                // clear is even scheduled.
                StatisticsLogger.INSTANCE.newEventBuilder().setBid("b_a9moflht").setCid("cityselection_zaltalin").sendClick();

                // Overwrites the stored history with an empty list and shows it
                Observable.just((Void)null).map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return clearHistory((Void) o);
                    }

                    public final ArrayList<ZaltalinCity> clearHistory(Void aVoid) {
                        ArrayList<ZaltalinCity> cities = new ArrayList<>();
                        // Storage is overwritten on the io thread, and the returned list is the
                        // same empty instance that was just saved, so the cell shows exactly what
                        // was stored.
                        HomeCityLocalRepo.Companion.getInstance().setHistoryCities(cities);
                        return cities;
                    }
                }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber() {
                    public void handleCities(List cities) {
                        super.onNext(cities);
                        // The clear has its own subscriber, so an emptied list never passes
                        // through loadData's non-empty check and sends no section view event.
                        mViewCell.setData(cities);
                        updateAgentCell();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleCities((List) o);
                    }
                });
            }

            @Override
            public void call(TextView o) {
                handleClick(o);
            }
        });
        mViewCell.setViewFunc(HistoryCityExposureTracker.INSTANCE);
        // Both trackers are shared singletons; each call passes the city and its position in the
        // list.
        mViewCell.setItemClickFunc(HistoryCityClickTracker.INSTANCE);

        // Trackers and the clear action are attached before the first load, so the cell has them
        // when data arrives.
        loadData();
    }

    private void loadData() {
        Observable.just((Void)null).map(HistoryCitiesLoader.INSTANCE).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber() {
            public void handleCities(List cities) {
                super.onNext(cities);
                mViewCell.setData(cities);
                // An empty history skips the section view event; for example, a first visit with
                // nothing stored logs nothing here.
                if (!cities.isEmpty()) {
                    StatisticsLogger.INSTANCE.newEventBuilder().setBid("b_roqqrzv5")
                            .setCid("cityselection_zaltalin").sendModelView();
                }
                // Refreshing the agent cell after setData redraws the section, even when the list
                // is empty.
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
