/*
 * Keeps one process-wide Gson, created on first request from a builder that writes long values as
 * JSON strings.
 */
package com.meituan.android.mrn.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.LongSerializationPolicy;

public class GsonHolder {
    private static GsonHolder instance;
    private final GsonBuilder gsonBuilder;
    private Gson gson;

    private GsonHolder() {
        this.gsonBuilder = new GsonBuilder();
    }

    public static synchronized GsonHolder getInstance() {
        if (instance == null) {
            instance = new GsonHolder();
        }
        return instance;
    }

    public void buildGson(){
        // Each call creates a new Gson from the same builder and replaces the cached one.
        gson = gsonBuilder.setLongSerializationPolicy(LongSerializationPolicy.STRING).create();
    }

    public Gson getGson() {
        if(gson == null){
            buildGson();
        }
        return gson;
    }
}
