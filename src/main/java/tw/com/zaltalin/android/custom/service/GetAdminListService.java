/*
 * Runs as queued background work that requests the administrative-area list for country area id 1
 * and subscribes an AdminListCallback, which stores the result. The intent is only checked for
 * null; its contents are never read.
 */
package tw.com.zaltalin.android.custom.service;

import android.content.Intent;
import android.support.v4.app.JobIntentService;

import com.zaltalin.android.nethawk.request.ListAdminGET;

import kotlin.jvm.internal.Intrinsics;

import tw.com.zaltalin.android.base.ZaltaLinApplication;
import tw.com.zaltalin.android.network.ApiClient;

public final class GetAdminListService extends JobIntentService {

    @Override
    protected void onHandleWork(Intent intent) {
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        loadAdminList();
    }

    private final void loadAdminList() {
        ListAdminGET request = new ListAdminGET();
        request.setCountryAreaId(1);

        request.observe(ApiClient.Companion.getOrCreate(ZaltaLinApplication.Companion.getInstance()).getRetrofit())
                .subscribe(new AdminListCallback());
    }
}
