/*
 * Builds Retrofit instances for a given base URL. All of them share one URL-connection call
 * factory and one Gson converter, each created the first time it is needed.
 */
package com.sankuai.meituan.android.knb.http;

import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.callfactory.urlconnection.UrlConnectionCallFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;

public final class RetrofitFactory {
    private static RawCall.Factory callFactory;
    private static GsonConverterFactory converterFactory;

    /**
     * Each call returns a new Retrofit, but a factory is created only while its field is still
     * null and is then reused.
     */
    public static Retrofit create(final String baseUrl) {
        if (callFactory == null) {
            callFactory = UrlConnectionCallFactory.create();
        }
        initConverterFactory();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .callFactory(callFactory)
                .addConverterFactory(converterFactory)
                .build();
    }

    private static void initConverterFactory() {
        if (converterFactory == null) {
            // Using GsonProvider's shared Gson means ImageUploadServiceData results are parsed by
            // ImageUploadServiceDataDeserializer.
            converterFactory = GsonConverterFactory.create(GsonProvider.getInstance().getGson());
        }
    }
}
