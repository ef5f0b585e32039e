/*
 * Queries the overview of a single POI photo with a GET, returned as SinglePhotoOverviewResponse.
 * Callers set type, photoId, poiId and source before calling observe. buildQueryMap then turns the
 * non-null values into query parameters for the Retrofit proxy. The call runs on the IO scheduler,
 * with delivery on the Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.SinglePhotoOverviewResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询POI单张照片总览
 */

public final class PhotoOverviewGet implements ApiRequest<SinglePhotoOverviewResponse> {
    @Override
    public Observable<SinglePhotoOverviewResponse> observe(Retrofit retrofit) {
        return retrofit.create(Service.class).execute(headers, buildQueryMap()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Numbers become decimal text and source is copied as is. For example, poiId 12, photoId
     * 9000000000L and source list, with type null, yield poiId=12, photoId=9000000000 and
     * source=list, with no type key.
     */
    private final Map<String, String> buildQueryMap() {
        Integer num = type;
        if (num != null) {
            queryParams.put("type", String.valueOf(num));
        }
        Long l = photoId;
        if (l != null) {
            queryParams.put("photoId", String.valueOf(l));
        }
        Integer num2 = poiId;
        if (num2 != null) {
            queryParams.put("poiId", String.valueOf(num2));
        }
        String str = source;
        if (str != null) {
            queryParams.put("source", String.valueOf(str));
        }
        return queryParams;
    }

    private HashMap<String, String> headers = new HashMap<>();
    private HashMap<String, String> queryParams = new HashMap<>();

    private Integer poiId;
    /**
     * photoId is a Long rather than an Integer, so IDs above 2147483647 still fit.
     */
    private Long photoId;

    private String source;

    private Integer type;

    public final void setPoiId(Integer poiId) {
        this.poiId = poiId;
    }

    public final void setPhotoId(Long photoId) {
        this.photoId = photoId;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    public final void setType(Integer type) {
        this.type = type;
    }

    private interface Service {
        @GET(value = "/poi/poidetail/querysinglephoto")
        Observable<SinglePhotoOverviewResponse> execute(@HeaderMap Map<String, String> header, @QueryMap Map<String, String> map);

    }
}
