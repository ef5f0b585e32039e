/*
 * Claims a flash-buy serial number by sending it in a form-encoded POST body to
 * /user/flashbuy/claimserialno. observe() passes three maps to a Retrofit proxy: the empty
 * headers, the empty query, and the field map that holds serialNo. It returns an Observable that
 * runs on the io scheduler and emits on the Android main thread.
 */
package com.zaltalin.android.nethawk.request;

import com.zaltalin.android.nethawk.bean.ZaltalinFlashBuySerialNoClaimResponse;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

public final class FlashBuySerialNoClaimGET implements ApiRequest<ZaltalinFlashBuySerialNoClaimResponse> {
    private String serialNo;
    private HashMap<String, String> headers = new HashMap<>();
    private HashMap<String, String> queryParams = new HashMap<>();
    private HashMap<String, String> fieldParams = new HashMap<>();

    private final Map<String, String> getQueryParams() {
        return queryParams;
    }

    /**
     * serialNo goes into the form-field map rather than the query, so it travels in the request
     * body. String.valueOf leaves a String as it is. If serialNo is null, no serialNo field is
     * added, but an entry from an earlier call is kept.
     */
    private final Map<String, String> buildFieldParams() {
        if (serialNo != null) {
            fieldParams.put("serialNo", String.valueOf(serialNo));
        }
        return fieldParams;
    }

    @Override
    public Observable<ZaltalinFlashBuySerialNoClaimResponse> observe(Retrofit retrofit) {
        Observable<ZaltalinFlashBuySerialNoClaimResponse> result = retrofit.create(Service.class).execute(headers,  getQueryParams(), buildFieldParams()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        return result;
    }

    private interface Service {
        @FormUrlEncoded
        @POST("/user/flashbuy/claimserialno")
        Observable<ZaltalinFlashBuySerialNoClaimResponse> execute(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> queryMap, @FieldMap Map<String, String> fieldMap);
    }
}
