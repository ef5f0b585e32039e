/*
 * Retrofit service that POSTs the check-update body, with city id and requested bundle names as
 * query parameters, returning an Rx observable.
 */
package com.meituan.android.mrn.update;

import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;

public interface IMRNCheckUpdate {
    @POST("appupdate/mrn/checkUpdate")
    public rx.Observable<MRNCheckUpdateResponse> checkUpdate(@Query("ci") long cityId, @Query("bundleNames") String bundleNames, @Body MRNCheckUpdateRequest request);
}
