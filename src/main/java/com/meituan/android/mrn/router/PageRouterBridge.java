/*
 * Turns React Native navigation requests into Android intents on the host activity, and reports
 * activity results and host lifecycle changes back to JavaScript. Each entry point (openUrl,
 * startActivity, setResult, goBack and their variants) encodes its request as a JSON string and
 * passes it to navigate, which posts it to IntentHandler on the main looper. The handler decodes
 * the JSON into an Intent and then starts, finishes or sets a result on the current activity.
 * Results and host pause, resume and destroy arrive through listeners registered in the
 * constructor and leave as "lifecycleChanged" device events built by sendLifecycleEvent.
 */
package com.meituan.android.mrn.router;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.meituan.android.mrn.R;
import com.meituan.android.mrn.config.CaptureActivityProvider;
import com.meituan.android.mrn.container.ActivityResultHelper;
import com.meituan.android.mrn.module.MRNPageRouter;
import com.meituan.android.mrn.module.PageRouter;
import com.meituan.android.mrn.utils.MRNLog;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link PageRouter}的实现，负责跳转外部原生页面
 * @see MRNPageRouter
 * @see PageRouter
 */
public class PageRouterBridge implements PageRouter {

  /**
   * Main-thread handler that receives every JSON request from navigate; it is created once, in the
   * constructor.
   */
  private IntentHandler handler;
  /**
   * Context whose listeners this object joins and whose JS event emitter receives the lifecycle
   * events.
   */
  private ReactContext reactContext;
  /**
   * Owning module; openUrlForResult uses its activity to register the result callback.
   */
  private MRNPageRouter router;

  public PageRouterBridge(MRNPageRouter router) {
    this.reactContext = router.getReactContext();
    this.router = router;

    // Registering as activity and lifecycle listener is what makes onActivityResult and the onHost
    // callbacks fire; without it no lifecycleChanged events reach JavaScript.
    reactContext.addActivityEventListener(this);
    reactContext.addLifecycleEventListener(this);
    handler = new IntentHandler(reactContext);
  }

  private String buildUrlWithParams(String originUrl, ReadableMap arg) {

    // A null url yields an empty string, and a null arg leaves the url untouched.
    if (arg == null || originUrl == null) {
      return originUrl == null ? "" : originUrl;
    }

    StringBuilder paramsUrl = new StringBuilder();

    ReadableMapKeySetIterator iterator = arg.keySetIterator();

    String key = null;
    while (iterator.hasNextKey()) {
      key = iterator.nextKey();
      if (ReadableType.Number.equals(arg.getType(key))) {
        double number = arg.getDouble(key);
        paramsUrl.append(key).append("=")
            .append(number == (long) number ? String.valueOf((long) number) : String.valueOf(number));
      } else if (ReadableType.String.equals(arg.getType(key))) {
        paramsUrl.append(key).append("=").append(Uri.encode(arg.getString(key)));
      } else if (ReadableType.Boolean.equals(arg.getType(key))) {
        paramsUrl.append(key).append("=").append(arg.getBoolean(key));
      } else {
        continue;
      }

      // Every kept pair ends with "&", so the trailing one is cut below; skipped types never add a
      // separator.
      paramsUrl.append("&");
    }

    String paramsUrlString = paramsUrl.toString();

    if (!TextUtils.isEmpty(paramsUrlString)) {
      if (!originUrl.contains("?")) {
        paramsUrlString = "?" + paramsUrlString.substring(0, paramsUrlString.length() - 1);
      } else if (originUrl.endsWith("?")) {
        paramsUrlString = paramsUrlString.substring(0, paramsUrlString.length() - 1);
      } else {
        paramsUrlString =
            "&" + paramsUrlString.substring(0, paramsUrlString.length() - 1);
      }
    }

    return originUrl + paramsUrlString;

  }

  /**
   * Builds a deep link from a relative or absolute url plus a JSON string of query parameters,
   * returning an empty string for an empty url.
   */
  private String buildUri(String url, String args) {
    if (TextUtils.isEmpty(url)) {
      return "";
    }

    Uri.Builder builder = new Uri.Builder();

    //构建ImitUri
    Uri imeituanUri = Uri.parse(CaptureActivityProvider.getCaptureActivity() != null
        && !TextUtils.isEmpty(CaptureActivityProvider.getCaptureActivity().getCityId())
        ? CaptureActivityProvider.getCaptureActivity().getCityId()
        : "imeituan://www.meituan.com");
    String scheme = imeituanUri.getScheme();
    String authority = imeituanUri.getAuthority();

    //判断跳转url类型
    if (!url.startsWith(scheme)) {
      builder.scheme(scheme);
      builder.authority(authority);
      builder.appendEncodedPath(url);
    } else {
      Uri handUri = Uri.parse(url);
      builder = handUri.buildUpon();
    }

    //拼接参数
    if (!TextUtils.isEmpty(args)) {
      // Each non-empty key of args becomes a query parameter with its value as a string, so
      // {"id":7} adds id=7. Invalid JSON is printed, and the uri is built without parameters.
      try {
        JSONObject data = new JSONObject(args);
        Iterator<String> iterator = data.keys();
        if (iterator != null) {
          while (iterator.hasNext()) {
            String key = iterator.next();
            if (!TextUtils.isEmpty(key)) {
              builder.appendQueryParameter(key, data.optString(key));
            }
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    return builder.build().toString();
  }

  @Override
  public void goBack() {

    // Sends the backPressed action, which IntentHandler maps to finishing the current activity
    // without setting a result.
    JSONObject data = new JSONObject();
    try {
      data.put("action", "backPressed");
    } catch (Exception e) {
      e.printStackTrace();
    }

    navigate(data.toString());

  }

  /**
   * Runs requests on the main looper so that activity calls happen on the UI thread. The context
   * is held weakly, so a queued message does not keep the React context alive.
   */
  private static class IntentHandler extends Handler {

    private WeakReference<ReactContext> contextRef;

    public IntentHandler(ReactContext context) {
      super(Looper.getMainLooper());
      this.contextRef = new WeakReference<>(context);
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      ReactContext context = contextRef.get();
      Activity activity = context.getCurrentActivity();
      // A missing or finishing activity, or a message with no payload, drops the request.
      if (activity == null || msg.obj == null || activity.isFinishing()) {
        return;
      }
      String data = (String) msg.obj;
      try {
        JSONObject obj = new JSONObject(data);
        String action = obj.optString("action");
        String category = obj.optString("category");
        String className = obj.optString("className");
        String packageName = obj.optString("packageName");
        String url = obj.optString("uri");
        String mimeType = obj.optString("type");
        JSONObject extraData = obj.optJSONObject("extraArgs");
        JSONObject extraUri = obj.optJSONObject("extraUri");
        // Defaults when keys are absent: requestCode 1, resultCode RESULT_OK, no present
        // animation, and a launch for result.
        int requestCode = obj.optInt("requestCode", 1);
        int resultCode = obj.optInt("resultCode", Activity.RESULT_OK);
        boolean isPresent = obj.optBoolean("isPresent", false);
        boolean isForResult = obj.optBoolean("isForResult", true);

        Intent intent = new Intent();
        if (!TextUtils.isEmpty(action)) {
          intent.setAction(action);
        }
        if (!TextUtils.isEmpty(category)) {
          intent.addCategory(category);
        }
        if (!TextUtils.isEmpty(packageName)) {
          intent.setPackage(packageName);
        }
        // Without a packageName, the class name is resolved against the current activity's own
        // package.
        if (!TextUtils.isEmpty(className)) {
          if (!TextUtils.isEmpty(packageName)) {
            intent.setClassName(packageName, className);
          } else {
            intent.setClassName(activity, className);
          }

        }

        if (!TextUtils.isEmpty(mimeType)) {
          intent.setType(mimeType);
        }

        // On Intent, setData and setType each clear the other, so a uri with a MIME type must go
        // through setDataAndType to keep both.
        if (!TextUtils.isEmpty(url)) {
          Uri imeituanUri = Uri.parse(url);
          Uri.Builder builder = imeituanUri.buildUpon();

          if (builder != null && !TextUtils.isEmpty(mimeType)) {
            intent.setDataAndType(builder.build(), mimeType);
          } else if (builder != null) {
            intent.setData(builder.build());
          }
        }

        // Each extraUri value is parsed and attached as a Uri extra under its key.
        if (extraUri != null) {
          Iterator<String> iterator = extraUri.keys();
          if (iterator != null) {
            while (iterator.hasNext()) {
              String key = iterator.next();
              if (!TextUtils.isEmpty(key)) {
                Uri extraForUri = Uri.parse(extraUri.optString(key));
                Uri.Builder builder = extraForUri.buildUpon();
                if (builder != null) {
                  intent.putExtra(key, builder.build());
                }
              }
            }
          }
        }

        // Only integer, double, float, long, string, short and boolean values become extras;
        // nested objects, arrays and JSON null are dropped.
        if (extraData != null) {

          Iterator<String> iterator = extraData.keys();
          if (iterator != null) {
            while (iterator.hasNext()) {
              String key = iterator.next();
              if (!TextUtils.isEmpty(key)) {
                Object object = extraData.opt(key);
                if (object instanceof Integer) {
                  intent.putExtra(key, (Serializable) object);
                } else if (object instanceof Double) {
                  intent.putExtra(key, (Serializable) object);
                } else if (object instanceof Float) {
                  intent.putExtra(key, (Serializable) object);
                } else if (object instanceof Long) {
                  intent.putExtra(key, (Serializable) object);
                } else if (object instanceof String) {
                  intent.putExtra(key, (String) object);
                } else if (object instanceof Short) {
                  intent.putExtra(key, (Serializable) object);
                } else if (object instanceof Boolean) {
                  intent.putExtra(key, (Serializable) object);
                }
              }
            }
          }
        }

        // backPressed and setResult are pseudo-actions handled here; any other action is launched
        // only when some activity resolves the intent.
        if (!TextUtils.equals(action, "backPressed") && !TextUtils.equals(action, "setResult")) {
          try {
            if (intent.resolveActivity(context.getPackageManager()) != null) {
              // 只在当前应用内打开
              intent.setPackage(activity.getPackageName());
              if (isForResult) {
                activity.startActivityForResult(intent, requestCode);
              } else {
                activity.startActivity(intent);
              }

              // The present animation replaces the enter transition of the activity just started.
              if (isPresent) {
                activity.overridePendingTransition(R.anim.mrn_activity_open_present,
                    -1);
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        } else if (TextUtils.equals(action, "setResult")) {
          // Returns the intent, with any extraArgs as extras, under resultCode (RESULT_OK unless
          // one was given), then closes the activity.
          activity.setResult(resultCode, intent);
          activity.finish();
        } else {
          activity.finish();
        }
      } catch (JSONException t) {
        // Malformed JSON is only logged, and nothing is launched or finished.
        MRNLog.debug("json parse error" + t);
      }

    }

  }

  @Override
  public void onNewIntent(Intent intent) {

  }

  @Override
  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    // Every activity result is forwarded to JavaScript with its request and result codes and the
    // data of the returned intent.
    sendLifecycleEvent("onActivityResult", data, requestCode, resultCode);
  }

  @Override
  public void navigate(String data) {
    // Empty requests are ignored. The rest are queued in call order for the main thread, so
    // navigation may run after this method returns.
    if (!TextUtils.isEmpty(data)) {
      if (handler == null) {
        return;
      }

      Message msg = Message.obtain();
      msg.obj = data;
      handler.sendMessage(msg);

    }
  }

  public void sendLifecycleEvent(String lifecycle, Intent intent, int requestCode,
      int resultCode) {
    // Collects the intent's data uri, its action and its primitive extras into the event's data
    // map. Long and float extras become doubles, short becomes int, and other extra types are left
    // out.
    WritableMap hostMap = Arguments.createMap();
    // A failure while reading extras is swallowed, and the map keeps whatever was put in before
    // it.
    try {
      if (intent != null && intent.getData() != null) {
        hostMap.putString("uri", intent.getData().buildUpon().toString());
      }

      if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
        hostMap.putString("action", intent.getAction());
      }

      if (intent != null && intent.getExtras() != null) {
        Set<String> keys = intent.getExtras().keySet();
        for (String key : keys) {
          if (!TextUtils.isEmpty(key) && intent.getExtras().get(key) != null) {
            Object data = intent.getExtras().get(key);

            if (data instanceof Integer) {
              hostMap.putInt(key, (Integer) data);
            } else if (data instanceof Double) {
              hostMap.putDouble(key, (Double) data);
            } else if (data instanceof Float) {
              hostMap.putDouble(key, (Float) data);
            } else if (data instanceof Long) {
              hostMap.putDouble(key, (Long) data);
            } else if (data instanceof String) {
              hostMap.putString(key, (String) data);
            } else if (data instanceof Short) {
              hostMap.putInt(key, (Short) data);
            } else if (data instanceof Boolean) {
              hostMap.putBoolean(key, (Boolean) data);
            }
          }
        }
      }

    } catch (Exception e) {

    }

    // The event always carries lifecycle, data, requestCode and resultCode. Host events pass a
    // null intent and zero codes, so their data map is empty.
    WritableMap lifecycleMap = Arguments.createMap();
    lifecycleMap.putString("lifecycle", lifecycle);
    lifecycleMap.putMap("data", hostMap);
    lifecycleMap.putInt("requestCode", requestCode);
    lifecycleMap.putInt("resultCode", resultCode);

    // JavaScript receives these under the lifecycleChanged event name.
    reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
        .emit("lifecycleChanged", lifecycleMap);
  }

  @Override
  public void openUrl(String url, ReadableMap arg, ReadableMap extra) {
    MRNLog.error("my", "url: " + url);
    if (!TextUtils.isEmpty(url)) {
      // Urls starting with http are not opened directly. The url is UTF-8 encoded and appended to
      // the AppInfo's getExtra string, and that combined url re-enters openUrl. When getExtra is
      // empty, the request is dropped.
      if (url.startsWith("http") || url.startsWith("https")) {
        String encodeUrl = "";
        try {
          encodeUrl = URLEncoder.encode(url, "UTF-8");
        } catch (Exception e) {
        }
        String extraScheme = CaptureActivityProvider.getCaptureActivity().getExtra();
        if (!TextUtils.isEmpty(extraScheme)) {
          openUrl(extraScheme + encodeUrl, arg, extra);
        }
        return;
      }
    } else {
      return;
    }

    JSONObject data = new JSONObject();

    try {
      // Number, string and boolean entries of extra are copied into the request as top-level keys,
      // so keys such as requestCode, isPresent or isForResult steer IntentHandler. The fixed
      // action, category and uri written after them win on a name collision.
      if (extra != null) {
        ReadableMapKeySetIterator iterator = extra.keySetIterator();
        if (iterator != null) {

          while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            if (ReadableType.Number.equals(extra.getType(key))) {
              data.put(key, extra.getDouble(key));
            } else if (ReadableType.String.equals(extra.getType(key))) {
              data.put(key, extra.getString(key));
            } else if (ReadableType.Boolean.equals(extra.getType(key))) {
              data.put(key, extra.getBoolean(key));
            }
          }
        }
      }
      data.put("action", "android.intent.action.VIEW");
      data.put("category", "android.intent.category.DEFAULT");
      // The query built from arg goes onto the uri, not into the extras.
      data.put("uri", buildUrlWithParams(url, arg));

    } catch (Exception e) {
      e.printStackTrace();
    }

    navigate(data.toString());
  }

  @Override
  public void openUrlForResult(String url, ReadableMap arg, ReadableMap extra, Promise promise) {
    MRNLog.error("my", "url: " + url);
    if (!TextUtils.isEmpty(url)) {
      // As in openUrl, http urls are rewrapped with the getExtra prefix. They are routed through
      // plain openUrl, so they carry no requestCode and the handler's default of 1 applies.
      if (url.startsWith("http") || url.startsWith("https")) {
        String encodeUrl = "";
        try {
          encodeUrl = URLEncoder.encode(url, "UTF-8");
        } catch (Exception e) {
        }
        String extraScheme = CaptureActivityProvider.getCaptureActivity().getExtra();
        if (!TextUtils.isEmpty(extraScheme)) {
          openUrl(extraScheme + encodeUrl, arg, extra);
        }
      } else {
        JSONObject data = new JSONObject();

        try {
          if (extra != null) {
            ReadableMapKeySetIterator iterator = extra.keySetIterator();
            if (iterator != null) {

              while (iterator.hasNextKey()) {
                String key = iterator.nextKey();
                if (ReadableType.Number.equals(extra.getType(key))) {
                  data.put(key, extra.getDouble(key));
                } else if (ReadableType.String.equals(extra.getType(key))) {
                  data.put(key, extra.getString(key));
                } else if (ReadableType.Boolean.equals(extra.getType(key))) {
                  data.put(key, extra.getBoolean(key));
                }
              }
            }
          }
          data.put("action", "android.intent.action.VIEW");
          data.put("category", "android.intent.category.DEFAULT");
          data.put("uri", buildUrlWithParams(url, arg));
          // requestCode may arrive as a string or a number. For a number, getString fails and
          // leaves the string null, so getInt is used. For a string, "3" gives 3, and an
          // unparsable value such as "abc" gives 1.
          if (arg != null && arg.hasKey("requestCode")) {
            String requestCodeString = null;

            try {
              requestCodeString = arg.getString("requestCode");
            } catch (Exception e) {
              e.printStackTrace();
            }

            int requestCode;
            if (TextUtils.isEmpty(requestCodeString)) {
              requestCode = arg.getInt("requestCode");
            } else {
              try {
                requestCode = Integer.parseInt(requestCodeString);
              } catch (NumberFormatException e) {
                requestCode = 1;
                e.printStackTrace();
              }
            }
            data.put("requestCode", requestCode);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }

        navigate(data.toString());
      }
    } else {
      return;
    }

    // Runs for every non-empty url, whichever branch was taken, after the request has been queued.
    ActivityResultHelper.registerResultCallback(router.getActivty(), promise);
  }

  @Override
  public void startActivity(String url, String args) {

    if (TextUtils.isEmpty(url)) {
      return;
    }

    // Unlike openUrl, the url goes through buildUri, so a relative path is placed under the base
    // deep-link scheme, and args is a JSON string rather than a map.
    JSONObject data = new JSONObject();
    try {
      data.put("action", "android.intent.action.VIEW");
      data.put("category", "android.intent.category.DEFAULT");
      data.put("uri", buildUri(url, args));
    } catch (Exception e) {
      e.printStackTrace();
    }

    navigate(data.toString());

  }

  @Override
  public void startActivityForResult(String url, String args, int requestCode) {
    if (TextUtils.isEmpty(url)) {
      return;
    }

    JSONObject data = new JSONObject();
    try {
      data.put("action", "android.intent.action.VIEW");
      data.put("category", "android.intent.category.DEFAULT");
      data.put("uri", buildUri(url, args));
      // The caller's requestCode replaces the handler default of 1, and the launch uses
      // startActivityForResult because isForResult defaults to true.
      data.put("requestCode", requestCode);
    } catch (Exception e) {
      e.printStackTrace();
    }

    navigate(data.toString());
  }

  @Override
  public void setResult(String extras) {

    JSONObject data = new JSONObject();
    try {
      data.put("action", "setResult");
      data.put("category", "android.intent.category.DEFAULT");
      // If extras fails to parse, the exception leaves action and category already set, so the
      // activity still finishes with RESULT_OK and no extras.
      data.put("extraArgs", new JSONObject(extras));
    } catch (Exception e) {
      e.printStackTrace();
    }

    navigate(data.toString());
  }

  @Override
  public void onHostDestroy() {
    // Host lifecycle callbacks are forwarded with no intent and zero codes.
    sendLifecycleEvent("onHostDestroy", null, 0, 0);
  }

  @Override
  public void onHostPause() {
    sendLifecycleEvent("onHostPause", null, 0, 0);
  }

  @Override
  public void onHostResume() {
    sendLifecycleEvent("onHostResume", null, 0, 0);
  }

}
