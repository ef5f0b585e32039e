/*
 * Lazily builds one shared Gson, under the class lock, that serializes only @Expose-annotated
 * fields.
 */
package com.dianping.titans.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

class GsonProvider {

    private static Gson gson = null;

    static synchronized Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        }

        return gson;
    }
}
