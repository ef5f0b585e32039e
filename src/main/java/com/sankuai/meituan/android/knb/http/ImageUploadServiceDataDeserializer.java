/*
 * Turns a response envelope into ImageUploadServiceData by reading only its "data" member; a
 * missing member or a failed parse of it yields null rather than an exception.
 */
package com.sankuai.meituan.android.knb.http;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sankuai.meituan.android.knb.image.ImageUploadServiceData;

import java.lang.reflect.Type;

public class ImageUploadServiceDataDeserializer implements JsonDeserializer<ImageUploadServiceData> {
  @Override
  public ImageUploadServiceData deserialize(JsonElement json, Type typeOfT,
          JsonDeserializationContext context) throws JsonParseException {
    return parseData(json, typeOfT, context);
  }

  // 接口返回数据处理
  public ImageUploadServiceData parseData(JsonElement json, Type typeOfT,
          JsonDeserializationContext context) throws JsonParseException {
    // getAsJsonObject throws IllegalStateException when the body is not a JSON object, e.g. an
    // array, and nothing here catches it.
    JsonObject jsonObject = json.getAsJsonObject();

    if (jsonObject.has("data")) {
      try {
        // A plain Gson has no adapter registered for this type, so it maps the "data" object field
        // by field; deserializing through the context would call back into this class.
        Gson gson = new Gson();
        return gson.fromJson(jsonObject.get("data"), ImageUploadServiceData.class);
      } catch (Exception e) {
        return null;
      }
    }

    return null;
  }
}
