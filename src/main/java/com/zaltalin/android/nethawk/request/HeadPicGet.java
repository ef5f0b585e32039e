/*
 * Fetches POIHeadPhoto data from /poi/poidetail/queryheadphotos for the poiId set by the caller.
 * observe builds the query map, calls the Retrofit-created Service, and returns an Observable that
 * subscribes on the IO scheduler and is observed on the Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.POIHeadPhoto;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

public final class HeadPicGet implements ApiRequest<POIHeadPhoto> {

  private final HashMap<String, String> headers = new HashMap<>();

  private final HashMap<String, String> queryParams = new HashMap<>();

  /**
   * Sent as poiId in decimal, so 305 becomes "305". When it is null the request has no poiId
   * parameter, and it must be set before observe to take effect.
   */
  private Integer poiId;

  public final void setPoiId(Integer poiId) {
    this.poiId = poiId;
  }

  @Override
  public Observable<POIHeadPhoto> observe(Retrofit retrofit) {

    Observable<POIHeadPhoto> observable = retrofit.create(Service.class)
        .execute(headers, buildQueryMap())
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());

    return observable;
  }

  private Map<String, String> buildQueryMap() {

    if (this.poiId != null) {
      this.queryParams.put("poiId", String.valueOf(this.poiId));
    }

    return this.queryParams;
  }

  private interface Service {
    @GET("/poi/poidetail/queryheadphotos")
    Observable<POIHeadPhoto> execute(
        @HeaderMap Map<String, String> headers,
        @QueryMap Map<String, String> queryParams);
  }
}
