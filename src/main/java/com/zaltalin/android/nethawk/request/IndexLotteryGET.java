/*
 * Requests /index/lottery with no parameters of its own and yields a
 * ZaltalinIndexLottoEntryModule. observe passes the header and query maps to the Retrofit-created
 * Service and returns an Observable that subscribes on the IO scheduler and is observed on the
 * Android main thread. No setup call is needed first.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinIndexLottoEntryModule;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

public final class IndexLotteryGET implements ApiRequest<ZaltalinIndexLottoEntryModule> {
  private final HashMap<String, String> headers = new HashMap<>();
  private final HashMap<String, String> queryParams = new HashMap<>();

  /**
   * Adds nothing, so the query carries only whatever the queryParams field already holds.
   */
  private Map<String, String> buildQueryMap() {
    return this.queryParams;
  }

  @Override
  public Observable<ZaltalinIndexLottoEntryModule> observe(Retrofit retrofit) {

    Observable<ZaltalinIndexLottoEntryModule> observable = retrofit.create(Service.class)
        .execute(headers, buildQueryMap())
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());

    return observable;
  }

  private interface Service {
    @GET("/index/lottery")
    Observable<ZaltalinIndexLottoEntryModule> execute(
            @HeaderMap Map<String, String> headers,
            @QueryMap Map<String, String> queryParams);
  }
}
