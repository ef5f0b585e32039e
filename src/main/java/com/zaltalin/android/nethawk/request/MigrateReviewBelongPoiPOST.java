/*
 * Posts a ZaltalinReviewMigrateModule to the review-migrate endpoint and returns the server's
 * ZaltalinReviewMigrateResponse. observe creates the Retrofit proxy and gathers the header map and
 * the query map, which may hold checksum. It passes body as the request body. A null body makes
 * observe throw a NullPointerException before any Observable exists. Otherwise the call runs on
 * the IO scheduler and emits on the Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinReviewMigrateModule;
import com.zaltalin.android.nethawk.bean.ZaltalinReviewMigrateResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 迁移评论归属
 */

public final class MigrateReviewBelongPoiPOST implements ApiRequest<ZaltalinReviewMigrateResponse> {
    @Override
    public Observable<ZaltalinReviewMigrateResponse> observe(Retrofit retrofit) {
        Service service = retrofit.create(Service.class);
        Map<String, String> header = headers;
        Map<String, String> buildQueryMap = buildQueryMap();
        ZaltalinReviewMigrateModule zaltalinReviewMigrateModule = body;
        // Intrinsics.throwNpe throws a NullPointerException, so execution never reaches
        // service.execute with a null body.
        if (zaltalinReviewMigrateModule == null) {
            // the request body is required
            Intrinsics.throwNpe();
        }
        return service.execute(header, buildQueryMap, zaltalinReviewMigrateModule).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * checksum is added only when non-null, and String.valueOf leaves the string unchanged, so abc
     * is sent as checksum=abc.
     */
    private final Map<String, String> buildQueryMap() {
        String str = checksum;
        if (str != null) {
            queryParams.put("checksum", String.valueOf(str));
        }
        return queryParams;
    }

    private HashMap<String, String> headers = new HashMap<>();

    private ZaltalinReviewMigrateModule body;

    private String checksum;
    private HashMap<String, String> queryParams = new HashMap<>();

    private interface Service {
        @POST(value = "/ugc/review/migrate")
        Observable<ZaltalinReviewMigrateResponse> execute(@HeaderMap Map<String, String> header, @QueryMap Map<String, String> map, @Body ZaltalinReviewMigrateModule body);
    }
}
