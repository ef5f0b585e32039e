/*
 * Provides one Retrofit Gson converter factory, built on first use from the shared GsonHolder
 * Gson, so request and response bodies follow its settings.
 */
package com.meituan.android.mrn.utils;

import com.google.gson.Gson;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitConverterHolder {
    private static Converter.Factory factory;

    public static Converter.Factory getConverterFactory() {
        if (factory == null) {
            //双重判空
            synchronized (RetrofitConverterHolder.class) {
                // Checking again inside the lock stops two threads that both saw null from each
                // creating a factory.
                if (factory == null) {
                    factory = GsonConverterFactory.create(createGson());
                }
            }
        }
        return factory;
    }

    private static Gson createGson() {
        Gson gson = GsonHolder.getInstance().getGson();
        // Builds the shared Gson if it has not been built yet.
        if(gson == null){
            GsonHolder.getInstance().buildGson();
            gson = GsonHolder.getInstance().getGson();
        }
        return gson;
    }
}
