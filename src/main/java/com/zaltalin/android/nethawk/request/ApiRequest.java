/*
 * Each implementation turns a Retrofit instance into an Observable of one typed response.
 */
package com.zaltalin.android.nethawk.request;

import com.sankuai.meituan.retrofit2.Retrofit;

import rx.Observable;

public interface ApiRequest<Response> {
    Observable<Response> observe(Retrofit retrofit);
}
