// Stand-in for the common library's default call factory: plain OkHttp.
package com.meituan.lib.common.base.net.call;

import android.content.Context;

import com.sankuai.meituan.retrofit2.callfactory.okhttp3.OkHttp3CallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import okhttp3.OkHttpClient;

public final class RawCallFactoryHolder {
    private static RawCall.Factory factory;

    private RawCallFactoryHolder() {
    }

    public static synchronized RawCall.Factory getDefault(Context context) {
        if (factory == null) {
            factory = OkHttp3CallFactory.create(new OkHttpClient());
        }
        return factory;
    }
}
