/*
 * Handles MRN network requests from JavaScript. sendRequest reads url, method, baseURL, headers,
 * params, data and contentType, chooses GET, JSON-body or form-body handling, and starts a
 * RequestTask on a background thread. The task adds RN and bundle-version query parameters, makes
 * the call through the MRN NetworkService for the channel and base URL, and settles the JS promise
 * with status, data and headers. Request callbacks registered for the channel and URL hear about
 * each response or error after the promise is settled. A returnFormat entry in headers selects raw
 * string data over parsed JSON.
 */
package tw.com.zaltalin.android.network.mrn;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.google.gson.JsonObject;
import com.meituan.android.mrn.engine.BundleManager;
import com.meituan.android.mrn.engine.BundleMeta;
import com.meituan.android.mrn.engine.MRNBundleManager;
import com.meituan.android.mrn.module.RequestHandler;
import com.meituan.android.mrn.network.NetworkService;
import com.meituan.android.mrn.network.NetworkServiceFactory;
import com.meituan.android.mrn.network.RequestCallback;
import com.meituan.android.mrn.network.RequestCallbackRegistry;
import com.meituan.android.mrn.utils.JsonConverter;
import com.sankuai.util.CollectionUtils;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.Response;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.android.base.ZaltaLinApplication;

//自定义mrnrequest

public final class MrnRequestHandler implements RequestHandler {
  private final ReactApplicationContext reactContext;
  private BundleManager instanceManager;
  /**
   * Both managers are created once per handler and passed to every task. The task adds the bundle
   * version only when both are non-null.
   */
  private MRNBundleManager bundleManager;

  public MrnRequestHandler(ReactApplicationContext reactContext) {
    this.reactContext = reactContext;
    BundleManager bundleManagerInstance = BundleManager.getInstance();
    this.instanceManager = bundleManagerInstance;
    MRNBundleManager mrnBundleManager = MRNBundleManager.createInstance((Context) this.reactContext);
    this.bundleManager = mrnBundleManager;
  }

  /**
   * Each value becomes JsonConverter.readValue(...).toString(); a null map gives an empty map.
   * Every key passes through, including returnFormat, so it is also sent as a request header.
   */
  public final Map<String, String> toStringMap(ReadableMap param) {
    Map map = (Map<String, String>) new HashMap();
    if (param != null) {
      ReadableMapKeySetIterator iterator = param.keySetIterator();
      if (iterator.hasNextKey()) {
        while (iterator.hasNextKey()) {
          String key = iterator.nextKey();
          Map stringMap = map;
          stringMap.put(key, JsonConverter.readValue(param, key).toString());
        }
      }
    }
    return map;
  }

  /*
  获取mrn请求参数的传递
   */

  @Override
  public void sendRequest(ReadableMap param, Promise promise) {
    // declarations
    String mrnChannel = param.hasKey("mrnChannel") ? param.getString("mrnChannel") : "";
    // Missing keys become empty strings or null maps, and an empty url or baseURL is passed on
    // unchanged.
    String url = param.hasKey("url") ? param.getString("url") : "";
    String method = param.hasKey("method") ? param.getString("method") : "";
    String baseURL = param.hasKey("baseURL") ? param.getString("baseURL") : "";
    ReadableMap headers = param.hasKey("headers") ? param.getMap("headers") : null;
    ReadableMap params = param.hasKey("params") ? param.getMap("params") : null;
    ReadableMap data = param.hasKey("data") ? param.getMap("data") : null;
    String contentType = param.hasKey("contentType") ? param.getString("contentType") : "";



    //条件判断请求类型
    if (!TextUtils.equals((CharSequence) method,  (CharSequence) "POST_JSON")) {              //非 post json
      // Any method other than POST and POST_JSON, including GET and an empty string, is sent as a
      // GET with params as the query.
      if (!TextUtils.equals((CharSequence) method, (CharSequence) "POST")) {                  //get请求进入
        sendGetRequest(mrnChannel, baseURL, url, headers, params, promise);
        return;
      }

      // The match ignores case, so Form and FORM also select the form body, and data rather than
      // params is sent.
      if (StringsKt.equals("form", contentType, true)) {                                     //post form进入
        sendFormRequest(mrnChannel, baseURL, url, headers, data, promise);
        return;
      }
    }

    // Reached for POST_JSON, and for POST whose contentType is anything but form.
    sendBodyRequest(mrnChannel, baseURL, url, headers, params, data, promise);  //post json进入
  }

  public final void sendGetRequest(String mrnChannel, String baseUrl, String requestUrl, ReadableMap headers, ReadableMap param, Promise promise) {
    String returnFormat = "";

    // returnFormat comes from headers because the JS map has no separate field for it. A missing
    // headers map leaves it empty, which selects parsed JSON.
    if (headers != null && headers.hasKey("returnFormat")) {
      returnFormat = headers.getString("returnFormat");
    }

    // AsyncTask.execute runs doInBackground on the shared serial executor, so tasks run one after
    // another.
    Void[] taskParams = new Void[0];
    new MrnRequestHandler.RequestTask((Context)this.reactContext, this.instanceManager,
            this.bundleManager, mrnChannel, baseUrl, requestUrl, JsonConverter.toMap(param),
            MrnRequestHandler.RequestTask.COMPANION.getMethodGet(), promise)
            .setHeaders(this.toStringMap(headers))
            .setReturnFormat(returnFormat).execute(taskParams);
  }

  /**
   * params go into the query map and data into the JSON body, so both can travel on one request.
   */
  public final void sendBodyRequest(String mrnChannel, String baseUrl, String requestUrl, ReadableMap headers, ReadableMap params, ReadableMap data, Promise promise) {
    String returnFormat = "";
    if (headers != null && headers.hasKey("returnFormat")) {
      returnFormat = headers.getString("returnFormat");
    }

    Void[] taskParams = new Void[0];
    new MrnRequestHandler.RequestTask((Context)this.reactContext, this.instanceManager,
            this.bundleManager, mrnChannel, baseUrl, requestUrl, JsonConverter.toMap(params),
            MrnRequestHandler.RequestTask.COMPANION.getMethodPostJson(), promise)
            .setHeaders(this.toStringMap(headers))
            .setReturnFormat(returnFormat)
            .setBodyParams(JsonConverter.toMap(data))
            .execute(taskParams);
  }

  /**
   * sendRequest passes its data map here as params, so form fields travel in the form body.
   * The query map starts empty for this task.
   */
  public final void sendFormRequest(String mrnChannel, String baseUrl, String requestUrl, ReadableMap headers, ReadableMap params, Promise promise) {
    String returnFormat = "";
    if (headers != null && headers.hasKey("returnFormat")) {
      returnFormat = headers.getString("returnFormat");
    }

    Void[] taskParams = new Void[0];
    new MrnRequestHandler.RequestTask((Context)this.reactContext,
            this.instanceManager, this.bundleManager, mrnChannel, baseUrl,
            requestUrl, null,
            MrnRequestHandler.RequestTask.COMPANION.getMethodPostForm(), promise)
            .setHeaders(this.toStringMap(headers))
            .setReturnFormat(returnFormat)
            .setBodyParams(JsonConverter.toMap(params))
            .execute(taskParams);
  }


  /*
  来底层的调用
   */
  private static final class RequestTask extends AsyncTask<Void, Void, Void> {
    /**
     * COMPANION forwards to the static method-name getters. The names that doInBackground compares against
     * are set in the static block below.
     */
    public static final MethodTypes COMPANION;
    private final Context context;
    private final BundleManager instanceManager;
    private final MRNBundleManager bundleManager;
    private final String mrnChannel;
    private final String baseUrl;
    private final String requestUrl;
    /**
     * Null for form tasks until doInBackground replaces it. The query additions are written into
     * this map, so the map given to the constructor is changed.
     */
    private Map<String, Object> params;
    private final String method;
    private final Promise promise;
    private Map<String, String> headers;
    /**
     * Set only for the two POST variants; GET tasks leave it null.
     */
    private Map<String, ? extends Object> bodyParams;
    private String returnFormat;
    private static String RETURN_FORMAT_STRING;
    private static String METHOD_GET;
    private static String METHOD_POST_JSON;
    private static String METHOD_POST_FORM;


    /**
     * Builds a flat JSON object mapping each header name to its value. JSONObject.put overwrites
     * repeated names, so only the last one survives; for example, two Set-Cookie headers leave
     * just the second. An empty list yields an empty object.
     */
    private final JSONObject toJsonHeaders(List<Header> headers) {
      JSONObject headerObject = new JSONObject();
      if (!CollectionUtils.isEmpty(headers)) {
        Iterator iterator = headers.iterator();

        while (iterator.hasNext()) {
          Object next = iterator.next();
          Header item = (Header) next;
          try {
            headerObject.put(item.getName(), item.getValue());
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }

      return headerObject;
    }

    public RequestTask(Context context, BundleManager instanceManager, MRNBundleManager bundleManager, String mrnChannel, String baseUrl, String requestUrl, Map<String, Object> params, String method, Promise promise) {

      super();
      this.instanceManager = instanceManager;
      this.bundleManager = bundleManager;
      this.mrnChannel = mrnChannel;
      this.baseUrl = baseUrl;
      this.requestUrl = requestUrl;
      this.params = params;
      this.method = method;
      this.promise = promise;
      // Keeping the application context means the task holds no reference to the React context
      // passed in.
      Context applicationContext = context.getApplicationContext();
      this.context = applicationContext;
    }

    public static final String getMethodGet() {
      return METHOD_GET;
    }

    public static final String getMethodPostJson() {
      return METHOD_POST_JSON;
    }

    public static final String getMethodPostForm() {
      return METHOD_POST_FORM;
    }

    @Override
    protected Void doInBackground(Void... params) {
      // Form tasks are built with null params, so an empty map is created here before the query
      // additions.
      if (this.params == null) {
        this.params = (Map) (new HashMap());
      }

      Map<String, Object> queryParams = this.params;
      // Every request carries cn_pt=RN. With a current bundle named home at version 1.2, it also
      // carries rn_bundle_version=home_1.2.
      queryParams.put("cn_pt", "RN");
      if (this.instanceManager != null && this.bundleManager != null) {
        BundleMeta bundleMeta = this.instanceManager.getCurrentInstance().bundleMeta;
        if (bundleMeta != null) {
          this.params.put("rn_bundle_version", bundleMeta.name + "_" + bundleMeta.version);
        }
      }

      // Callbacks are fetched before the call, so the same list is notified on success, on empty
      // data and on exceptions.
      List<RequestCallback> callbacks = RequestCallbackRegistry.getCallbacks(this.mrnChannel, this.requestUrl);
      try {
        NetworkService netWorkModule = NetworkServiceFactory.create(this.context, this.mrnChannel, this.baseUrl);
        Response<JsonObject> response = (Response)null;
        Call<JsonObject> call;
        // If no service is created, or the method matches none of the three constants, no call is
        // made. response then stays null and falls to the empty data rejection below.
        if (netWorkModule != null && TextUtils.equals((CharSequence) this.method, (CharSequence) METHOD_GET)) {     //get
          call = netWorkModule.getRequest(this.headers, this.requestUrl, this.params);
          response = call.execute();

        } else if (netWorkModule != null && TextUtils.equals((CharSequence) this.method, (CharSequence) METHOD_POST_FORM)) { //postForm
            call = netWorkModule.postFormRequest(this.headers, this.requestUrl, this.params, (Map) this.bodyParams);
            response = call.execute();
        } else if (netWorkModule != null && TextUtils.equals((CharSequence) this.method, (CharSequence) METHOD_POST_JSON)) {   //postJson
          call = netWorkModule.postJsonRequest(this.headers, this.requestUrl, this.params, (Map) this.bodyParams);
          response = call.execute();
        }

        if (response != null && ((Response)response).body() != null && !TextUtils.isEmpty((CharSequence) ((JsonObject) ((Response)response).body()).toString())) {
          JSONObject jsonObject = new JSONObject();
          String dataJson = ((JsonObject) ((Response)response).body()).toString();                   //整个返回数据的json
          JSONObject dataJsonObject = (JSONObject) null;                              //响应数据的部分json
          // The resolved map has the form {status: HTTP code, data: body, headers: response
          // headers}.
          jsonObject.put("status", ((Response)response).code());
          String returnFormatString = RETURN_FORMAT_STRING;
          String format = this.returnFormat;

          // When returnFormat is string, in any case, data is the raw body text and the 401 check
          // is skipped. Otherwise the text is parsed, and a parse failure is caught below and
          // rejects the promise.
          if (StringsKt.equals(returnFormatString, format, true)) {
            jsonObject.put("data", dataJson);
          } else {
            dataJsonObject = new JSONObject(dataJson);
            jsonObject.put("data", dataJsonObject);
          }

          if (dataJsonObject != null) {
            // A body field code equal to 401 notifies the current activity. A missing or
            // non-numeric code reads as -1 and does nothing.
            if (dataJsonObject.optInt("code", -1) == 401) {
              ZaltaLinApplication.Companion.getInstance().notifyCurrentActivity();
            }
          }

          List<Header> responseHeaders = ((Response)response).headers();
          jsonObject.put("headers", this.toJsonHeaders(responseHeaders));
          Promise requestPromise = this.promise;

          // The callbacks receive the retrofit response only after the JS promise has been
          // resolved.
          requestPromise.resolve(JsonConverter.toWritableMap(jsonObject));
          if (!CollectionUtils.isEmpty(callbacks)) {
            Iterator iterator = callbacks.iterator();

            while (iterator.hasNext()) {
              Object next = iterator.next();
              RequestCallback callback = (RequestCallback) next;
              callback.onResponse(response);
            }
          }
        } else {
          Throwable emptyError = new Throwable("empty data");
          Promise requestPromise = this.promise;

          // The reject code is the HTTP status as text, such as 500, or an empty string when no
          // call was made.
          requestPromise.reject(String.valueOf(response != null ? ((Response)response).code() : "") , "数据请求失败", emptyError);
          if (!CollectionUtils.isEmpty(callbacks)) {
            Iterator iterator = callbacks.iterator();

            while (iterator.hasNext()) {
              Object next = iterator.next();
              RequestCallback callback = (RequestCallback) next;
              callback.onError(emptyError);
            }
          }
        }
      } catch (Throwable error) {
        Promise requestPromise = this.promise;

        // Failures while creating the service, executing the call, parsing JSON or building the
        // result reject with an empty code and the exception's message.
        requestPromise.reject("", error.getMessage(), error);
        if (!CollectionUtils.isEmpty(callbacks)) {
          Iterator iterator = callbacks.iterator();

          while (iterator.hasNext()) {
            Object next = iterator.next();
            RequestCallback callback = (RequestCallback) next;
            callback.onError(error);
          }
        }
      }

      return null;
    }

    /**
     * The setters return the task so they can be chained. They must run before execute, because
     * doInBackground reads these fields.
     */
    public final RequestTask setReturnFormat(String returnFormat) {
      this.returnFormat = returnFormat;
      return this;
    }

    public final RequestTask setHeaders(Map<String, String> headers) {
      this.headers = headers;
      return this;
    }

    public final RequestTask setBodyParams(Map<String, ? extends Object> params) {
      this.bodyParams = params;
      return this;
    }

    static {

      // doInBackground compares against these strings. "POST_FORM" is internal and differs from the "POST"
      // method that JS sends.
      RETURN_FORMAT_STRING = "string";
      METHOD_GET = "GET";
      METHOD_POST_JSON = "POST_JSON";
      METHOD_POST_FORM = "POST_FORM";
      COMPANION = new MrnRequestHandler.RequestTask.MethodTypes();
    }

    public static final class MethodTypes {
      public final String getMethodGet() {
        return MrnRequestHandler.RequestTask.getMethodGet();
      }

      public final String getMethodPostJson() {
        return MrnRequestHandler.RequestTask.getMethodPostJson();
      }

      public final String getMethodPostForm() {
        return MrnRequestHandler.RequestTask.getMethodPostForm();
      }

      /**
       * With a private constructor, COMPANION stays the only instance.
       */
      private MethodTypes() {
      }
    }
  }
}
