/*
 * City picker screen: it hosts a recycler fragment and, as the CityCallback, receives the chosen
 * city. The city is added to the local recent-city history on an IO thread, then set as the
 * current city on the main thread before the screen finishes. A progress dialog covers the switch
 * and is dismissed on completion or error. View lookups by id are cached in a per-instance map.
 */
package tw.com.zaltalin.android.business.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zaltalin.android.nethawk.bean.ZaltalinCity;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

import tw.com.zaltalin.android.base.BaseFragmentActivity;
import tw.com.zaltalin.android.base.BaseSubscriber;
import tw.com.zaltalin.android.business.home.util.RecentCities;
import tw.com.zaltalin.android.business.home.fragment.HomeRecyclerFragment;
import tw.com.zaltalin.android.business.home.local.HomeCityLocalRepo;
import tw.com.zaltalin.android.business.home.request.CityCallback;
import tw.com.zaltalin.android.custom.city.CityManager;

/**
 * 城市选择页面
 */
public final class HomeCityListActivity extends BaseFragmentActivity implements CityCallback {
    /**
     * Created on the first findCachedViewById call.
     */
    private HashMap viewCache3;

    public void switchCity(ZaltalinCity city) {
        // A null city returns before any progress is shown.
        if (city == null) {
           return;
        } else {
            // Shown before subscribing so it covers the IO work; onCompleted or onError dismisses
            // it.
            showProgress("\u6b63\u5728\u5207\u63db...");
            ((Observable) Observable.just(city)
                    .map(HomeCityListActivity.CityMapper.INSTANCE)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()))
                    .subscribe(new BaseSubscriber<ZaltalinCity>() {

                        @Override
                        public void onNext(ZaltalinCity t) {
                            Intrinsics.checkParameterIsNotNull(t, "t");
                            super.onNext(t);
                            // Runs only after the history write has succeeded. If that write
                            // throws, onError dismisses the progress and the screen stays open
                            // with the current city unchanged.
                            CityManager.Companion.getInstance().setCity(t);
                            ((HomeCityListActivity) HomeCityListActivity.this).finish();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        ((HomeCityListActivity) HomeCityListActivity.this).dismissProgress();
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        super.onError(e);
                        ((HomeCityListActivity) HomeCityListActivity.this).dismissProgress();
                    }
                });
        }
    }

    /**
     * o is the chosen city, or null.
     */
    @Override
    public void call(final ZaltalinCity o) {
        this.switchCity(o);
    }



    @Override
    public View findCachedViewById(int id) {
        if (this.viewCache3 == null) {
            this.viewCache3 = new HashMap();
        }

        // A null result is also stored, but get returns null for it as well, so that id is looked
        // up again on every call.
        View view = (View) this.viewCache3.get(Integer.valueOf(id));
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache3.put(Integer.valueOf(id), view);
        }

        return view;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        this.setTitleBarMode(2);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume(){
        // Runs on every resume, before super.onResume, so statistics events from this point carry
        // the city selection page name.
        Statistics.resetPageName(AppUtil.generatePageInfoKey(this), "cityselection_zaltalin");
        super.onResume();
    }

    @Override
    public Fragment initViews() {
        // The base activity shows this fragment as the page content.
        return new HomeRecyclerFragment();
    }

    /**
     * Stateless singleton used as the map step, so it runs on the IO scheduler.
     */
    static final class CityMapper<T, R> implements Func1 {
        public static final CityMapper INSTANCE = new CityMapper();

        /**
         * Reads the history list, passes it with the city through addRecentCity and writes the
         * result back. The same city is returned, so the subscriber receives it unchanged.
         */
        public final ZaltalinCity selectAndSave(ZaltalinCity city) {
            RecentCities recentCities = new RecentCities();
            HomeCityLocalRepo repo = HomeCityLocalRepo.Companion.getInstance();
            ArrayList cities = HomeCityLocalRepo.Companion.getInstance().getHistoryCities();
            Intrinsics.checkExpressionValueIsNotNull(city, "t");
            repo.setHistoryCities(recentCities.addRecentCity(cities, city));
            return city;
        }

        @Override
        public Object call(Object object) {
            return selectAndSave((ZaltalinCity) object);
        }
    }
}
