/*
 * Runs as queued background work that reads the latitude and longitude held by the shared
 * LocationHelper and asks the server which city they lie in. RgcCallback then stores the answer
 * back in LocationHelper.
 */
package tw.com.zaltalin.android.custom.service;

import android.content.Intent;
import android.support.v4.app.JobIntentService;

import com.zaltalin.android.nethawk.request.LocateCityGET;

import kotlin.jvm.internal.Intrinsics;

import tw.com.zaltalin.android.custom.location.LocationHelper;
import tw.com.zaltalin.android.network.ApiClient;

public final class RgcService extends JobIntentService {

    private final String logTag = getClass().getName();

    @Override
    protected void onHandleWork(Intent intent) {
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        locateCity();
    }

    private final void locateCity() {
        Double lat = LocationHelper.Companion.getInstance().getLatitude();
        Double lng = LocationHelper.Companion.getInstance().getLongitude();

        // If either coordinate is missing, no request is sent and this work leaves the located
        // city as it was.
        if (lat == null || lng == null) {
            return;
        }

        LocateCityGET request = new LocateCityGET();
        request.setLat(lat);
        request.setLng(lng);

        request.observe(ApiClient.Companion.getOrCreate(this).getRetrofit())
                .subscribe(new RgcCallback());
    }
}
