/*
 * Receives the locate-city response and, when its code is 200, gives its data to the shared
 * LocationHelper as the located city. onNext casts each item and forwards it here, and the item
 * reaches the base subscriber first.
 */
package tw.com.zaltalin.android.custom.service;

import com.zaltalin.android.nethawk.bean.ZaltalinLocateCityResponse;

import kotlin.jvm.internal.Intrinsics;

import tw.com.zaltalin.android.base.BaseSubscriber;
import tw.com.zaltalin.android.custom.location.LocationHelper;

public final class RgcCallback extends BaseSubscriber {

    RgcCallback() {

    }

    public void handleResponse(ZaltalinLocateCityResponse response) {
        Intrinsics.checkParameterIsNotNull(response, "t");
        super.onNext(response);

        if (response.getCode() == 200) {
            LocationHelper.Companion.getInstance().setLocateCity(response.getData());
        }
    }

    @Override
    public void onNext(Object o) {
        handleResponse((ZaltalinLocateCityResponse) o);
    }
}
