/*
 * Receives the combined hot-city and all-city response and, on success, copies each non-empty list
 * into the shared HomeCityLocalRepo. onNext casts each item to the response type and hands it to
 * handleResponse. handleResponse first passes it to the base subscriber. Errors go to the base
 * class, then their message is logged.
 */
package tw.com.zaltalin.android.custom.service;

import com.zaltalin.android.nethawk.bean.ZaltalinCity;
import com.zaltalin.android.nethawk.bean.ZaltalinHotCitiesAndAllCitiesResponse;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;

import tw.com.zaltalin.android.base.BaseSubscriber;
import tw.com.zaltalin.android.business.home.local.HomeCityLocalRepo;
import tw.com.zaltalin.android.custom.tracking.Logger;

public final class CityListCallback extends BaseSubscriber {

    CityListCallback() {

    }

    public void handleResponse(ZaltalinHotCitiesAndAllCitiesResponse response) {
        Intrinsics.checkParameterIsNotNull(response, "t");
        super.onNext(response);

        // Both lists need code 200 and non-null data, but after that each list is checked on its
        // own. An empty hot list still lets the all-city list be stored, and a null or empty list
        // leaves only its own setter uncalled.
        if (response.getCode() == 200 && response.getData() != null) {
            // 下載全部城市資料
            if (response.getData().getAllCities() != null && !response.getData().getAllCities().isEmpty()) {
                ArrayList<ZaltalinCity> allList = new ArrayList<>();
                Collection allCopy = response.getData().getAllCities();
                allList.addAll(new ArrayList(allCopy));
                HomeCityLocalRepo.Companion.getInstance().setAllCities(allList);
            }

            // 下載熱門城市資料
            if (response.getData().getHotCities() != null && !response.getData().getHotCities().isEmpty()) {
                ArrayList<ZaltalinCity> hotList = new ArrayList<>();
                Collection hotCopy = response.getData().getHotCities();
                hotList.addAll(new ArrayList(hotCopy));
                HomeCityLocalRepo.Companion.getInstance().setHotCities(hotList);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        String errMsg = e != null ? e.getMessage() : null;
        Logger.log$default(errMsg, null, 2, null);
    }

    @Override
    public void onNext(Object o) {
        handleResponse((ZaltalinHotCitiesAndAllCitiesResponse) o);
    }
}
