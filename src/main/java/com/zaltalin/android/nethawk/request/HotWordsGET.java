/*
 * Loads a ZaltalinSearchHotWordsResponse from /poi/search/hotwords. The caller sets the four
 * optional fields lat, lng, locateCityId and chooseCityId. When observe runs, buildQueryMap turns
 * them into query parameters, and they are sent with the headers through the Retrofit-created
 * Service. The Observable runs on the IO scheduler and delivers on the Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinSearchHotWordsResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

public final class HotWordsGET implements ApiRequest<ZaltalinSearchHotWordsResponse> {

  private final HashMap<String, String> headers = new HashMap<>();

  private final HashMap<String, String> queryParams = new HashMap<>();

  private Double lat;

  private Integer locateCityId;

  private Double lng;

  private Integer chooseCityId;

  public final void setLat(Double lat) {
    this.lat = lat;
  }

  public final void setLocateCityId(Integer locateCityId) {
    this.locateCityId = locateCityId;
  }

  public final void setLng(Double lng) {
    this.lng = lng;
  }

  public final void setChooseCityId(Integer chooseCityId) {
    this.chooseCityId = chooseCityId;
  }

  @Override
  public Observable<ZaltalinSearchHotWordsResponse> observe(Retrofit retrofit) {

    Observable<ZaltalinSearchHotWordsResponse> observable = retrofit.create(Service.class)
        .execute(headers, buildQueryMap())
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());

    return observable;
  }

  /**
   * Adds a parameter only for each non-null field. If only setLat(31.5) and setChooseCityId(10)
   * were called, the query is lat=31.5 and chooseCityId=10. Doubles are formatted by
   * Double.toString, so 0.0001 is sent as "1.0E-4". Entries from earlier calls remain in the map.
   */
  private Map<String, String> buildQueryMap() {

    if (this.lat != null) {
      this.queryParams.put("lat", String.valueOf(this.lat));
    }

    if (this.lng != null) {
      this.queryParams.put("lng", String.valueOf(this.lng));
    }

    if (this.locateCityId != null) {
      this.queryParams.put("locateCityId", String.valueOf(this.locateCityId));
    }

    if (this.chooseCityId != null) {
      this.queryParams.put("chooseCityId", String.valueOf(this.chooseCityId));
    }

    return this.queryParams;
  }

  private interface Service {
    @GET("/poi/search/hotwords")
    Observable<ZaltalinSearchHotWordsResponse> execute(
        @HeaderMap Map<String, String> headers,
        @QueryMap Map<String, String> queryParams);
  }
}
