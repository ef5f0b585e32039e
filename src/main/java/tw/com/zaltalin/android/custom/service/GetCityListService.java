/*
 * Runs as queued background work that requests the hot and full city lists for country area id 1
 * and subscribes a CityListCallback, which stores them. The intent is only checked for null; its
 * contents are never read.
 */
package tw.com.zaltalin.android.custom.service;

import android.content.Intent;
import android.support.v4.app.JobIntentService;

import com.zaltalin.android.nethawk.request.ListCityGET;

import kotlin.jvm.internal.Intrinsics;

import tw.com.zaltalin.android.base.ZaltaLinApplication;
import tw.com.zaltalin.android.network.ApiClient;

public final class GetCityListService extends JobIntentService {

    @Override
    protected void onHandleWork(Intent intent) {
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        loadCityList();
    }

    private final void loadCityList() {
        ListCityGET request = new ListCityGET();
        request.setCountryAreaId(1);

        request.observe(ApiClient.Companion.getOrCreate(ZaltaLinApplication.Companion.getInstance()).getRetrofit())
                .subscribe(new CityListCallback());
    }
}
