/*
 * Holds one lazily built Gson whose builder sends ImageUploadServiceData through
 * ImageUploadServiceDataDeserializer. getInstance creates the holder on its first call and returns
 * that same holder afterwards, so all its callers share one Gson.
 */
package com.sankuai.meituan.android.knb.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sankuai.meituan.android.knb.image.ImageUploadServiceData;

class GsonProvider {
  private static GsonProvider instance;

  private final GsonBuilder builder;
  private final Gson gson;

  private GsonProvider() {
    builder = new GsonBuilder();
    builder.registerTypeAdapter(ImageUploadServiceData.class, new ImageUploadServiceDataDeserializer());
    gson =
            builder.create();
  }

  public static GsonProvider getInstance() {
    if (instance == null) {
      instance = new GsonProvider();
    }

    return instance;
  }

  public Gson getGson() {
    return gson;
  }
}
