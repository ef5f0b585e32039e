/*
 * Receives the administrative-area response from the request stream and, on success, stores its
 * city list in the shared AdminListLocalRepo. onNext casts each item to the response type and
 * passes it to handleResponse. handleResponse forwards it to the base subscriber before checking
 * it. Errors go to the base class first, then their message, possibly null, is logged.
 */
package tw.com.zaltalin.android.custom.service;

import com.zaltalin.android.nethawk.bean.ZaltalinAdministrativeAreaVO;
import com.zaltalin.android.nethawk.bean.ZaltalinAdministrativeResponse;
import com.zaltalin.android.nethawk.bean.ZaltalinStructuredCityVO;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import tw.com.zaltalin.android.base.BaseSubscriber;
import tw.com.zaltalin.android.business.home.local.AdminListLocalRepo;
import tw.com.zaltalin.android.custom.tracking.Logger;

/**
 * 取得行政區列表
 */
public final class AdminListCallback extends BaseSubscriber {

    AdminListCallback() {

    }

    public void handleResponse(ZaltalinAdministrativeResponse response) {
        Intrinsics.checkParameterIsNotNull(response, "t");
        super.onNext(response);

        // The list is stored only when the code is 200, the data and city list are non-null, and
        // the list has at least one entry. In every other case setAdmins is not called.
        if (response.getCode() == 200 && response.getData() != null) {
            ZaltalinAdministrativeAreaVO area = response.getData();
            if (area.getCityList() != null) {
                List<ZaltalinStructuredCityVO> cities = response.getData().getCityList();
                if (cities.size() > 0) {
                    ArrayList<ZaltalinStructuredCityVO> cityListCopy = new ArrayList<>();
                    Collection source = response.getData().getCityList();
                    cityListCopy.addAll(new ArrayList(source));
                    AdminListLocalRepo.Companion.getInstance().setAdmins(cityListCopy);
                }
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
        handleResponse((ZaltalinAdministrativeResponse) o);
    }
}
