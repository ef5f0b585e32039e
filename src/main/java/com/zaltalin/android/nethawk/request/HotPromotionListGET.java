/*
 * Requests /index/hotpromotionlist and yields a ZaltalinIndexHotPromotionModule. The caller may
 * set chooseCityId first. observe then copies it into the query map, calls the Retrofit-created
 * Service, and returns an Observable that runs on the IO scheduler and delivers on the Android
 * main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinIndexHotPromotionModule;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

public final class HotPromotionListGET implements ApiRequest<ZaltalinIndexHotPromotionModule> {

  private final HashMap<String, String> headers = new HashMap<>();

  private final HashMap<String, String> queryParams = new HashMap<>();

  /**
   * Null leaves chooseCityId out of the query. Set it before observe, since its value is copied
   * into the map only then.
   */
  private Integer chooseCityId;

  public final void setChooseCityId(Integer chooseCityId) {
    this.chooseCityId = chooseCityId;
  }

  @Override
  public Observable<ZaltalinIndexHotPromotionModule> observe(Retrofit retrofit) {

    Observable<ZaltalinIndexHotPromotionModule> observable = retrofit.create(Service.class)
        .execute(headers, buildQueryMap())
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());

    return observable;
  }

  /**
   * An entry put here stays in the field map for later calls, even if chooseCityId becomes null.
   */
  private Map<String, String> buildQueryMap() {

    if (this.chooseCityId != null) {
      this.queryParams.put("chooseCityId", String.valueOf(this.chooseCityId));
    }

    return this.queryParams;
  }

  private interface Service {
    @GET("/index/hotpromotionlist")
    Observable<ZaltalinIndexHotPromotionModule> execute(
        @HeaderMap Map<String, String> headers,
        @QueryMap Map<String, String> queryParams);
  }
}
