package com.zaltalin.android.nethawk.request;

import com.sankuai.meituan.retrofit2.Retrofit;

import g.f_2;

/**
 * One endpoint call; observe builds its result from the given Retrofit.
 */
public interface ApiRequest<Response> {
    f_2<Response> observe(Retrofit retrofit);
}
