// Stand-in for the retrofit2 fork's OkHttp call factory; hands on to the OkHttp 3 one.
package com.sankuai.meituan.retrofit2.callfactory.okhttp;

import com.sankuai.meituan.retrofit2.callfactory.okhttp3.OkHttp3CallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import okhttp3.OkHttpClient;

public final class OkHttpCallFactory {
    private OkHttpCallFactory() {
    }

    public static RawCall.Factory create(OkHttpClient client) {
        return OkHttp3CallFactory.create(client);
    }
}
