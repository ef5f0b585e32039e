/*
 * Runs an HTTP request described by a JS bridge call and reports the result back through the
 * JsHandler. request() reads url, method, contentType, withCredentials and data from the handler's
 * argsJson. It then checks that CallFactoryHolder can produce a call factory, builds a call
 * through SharkApi on the SharkRetrofit singleton and enqueues it with a ResponseCallback. The
 * callback turns the response into JSON holding responseText, status, statusText and
 * responseHeader, passes it to jsCallback, and then syncs any Set-Cookie headers into web cookies.
 * Every failure path ends in jsCallbackError with a negative code.
 */
package com.dianping.titans.shark;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.dianping.titans.js.jshandler.JsHandler;
import com.dianping.titans.util.WebCookies;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Callback;
import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpCookie;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class SharkRequestHandler {
    /**
     * This handler supplies the request arguments and receives both success and error callbacks;
     * the constructor guarantees it is never null.
     */
    private final JsHandler jsHandler;

    public SharkRequestHandler(JsHandler handler) {
        if (handler == null) {
            throw new NullPointerException("jsHandler cannot be null");
        }
        this.jsHandler = handler;
    }

    /**
     * Reads the whole stream into memory in 512-byte chunks and decodes it with the platform
     * default charset. A null stream or any IOException yields an empty string, so a failed read
     * reaches JS as empty text rather than as an error.
     */
    private String readStream(InputStream ins) {
        if (ins != null) {
            byte[] buf = new byte[512];
            final ByteArrayOutputStream content = new ByteArrayOutputStream();
            try {
                int len;
                while ((len = ins.read(buf)) != -1) {
                    content.write(buf, 0, len);
                }
                return content.toString();
            } catch (IOException e) {
                // Ignored.
            }
        }
        return "";
    }

    /**
     * Returns the cookie string the WebView's CookieManager holds for this URL, which is null when
     * none is stored.
     */
    private String getCookie2(String url) {
        return CookieManager.getInstance().getCookie(url);
    }

    /**
     * Flattens the headers into one JSON object keyed by name. A repeated name keeps only its last
     * value, because put overwrites, and any header whose put throws is skipped.
     */
    private JSONObject headersToJson(List<Header> headers) {
        JSONObject json = new JSONObject();
        if (null != headers && headers.size() > 0) {
            for (Header header : headers) {
                try {
                    json.put(header.getName(), header.getValue());
                } catch (JSONException ex) {
                }
            }
        }
        return json;
    }

    private void reportError(int errcode, String errMsg) {
        jsHandler.jsCallbackError(errcode, errMsg);
    }

    /**
     * Parses one Set-Cookie value into HttpCookie objects and hands them to
     * WebCookies.syncCookies; if parsing throws, the list passed on stays null.
     */
    private void setCookies(String setCookie) {
        if (TextUtils.isEmpty(setCookie)) {
            return;
        }

        List<HttpCookie> cookieList = null;
        try {
            cookieList = HttpCookie.parse(setCookie);
        } catch (Exception ex) {
            // Ignored.
        }

        WebCookies.syncCookies(cookieList);
    }

    /**
     * Ready only when a provider is registered and it returns a non-null factory;
     * createRawCallFactory is called here just for the check.
     */
    private boolean isEnvironmentReady() {
        return CallFactoryHolder.getRawCallFactoryProvider() != null
                && CallFactoryHolder.getRawCallFactoryProvider().createRawCallFactory() != null;
    }

    public void request() {
        String reason;
        if (isEnvironmentReady()) {
            // Missing keys fall back to defaults: an empty url and data, method get, contentType
            // text/plain and withCredentials false.
            String url = jsHandler.jsBean().argsJson.optString("url");
            String method = jsHandler.jsBean().argsJson.optString("method", "get");
            String contentType = jsHandler.jsBean().argsJson.optString("contentType", "text/plain");
            // timeoutSeconds is currently ignored.
            int timeoutSeconds = jsHandler.jsBean().argsJson.optInt("timeout");
            boolean withCredentials = jsHandler.jsBean().argsJson.optBoolean("withCredentials", false);
            String data = jsHandler.jsBean().argsJson.optString("data");

            if (!TextUtils.isEmpty(url)) {
                final Call<ResponseBody> call;

                SharkApi api = SharkRetrofit.getInstance().getRetrofit().create(SharkApi.class);
                ResponseCallback callback = new ResponseCallback();
                String cookie = "";
                // A cookie is sent only when withCredentials is true; otherwise an empty string
                // goes to the API.
                if (withCredentials) {
                    cookie = getCookie2(url);
                }

                // The match is exact and case-sensitive: only "post" takes the POST branch, and
                // anything else, including "POST", is sent as GET.
                if (TextUtils.equals(method, "post")) {
                    // A content type that contains json in any case, such as application/json,
                    // makes data be parsed into a JSONObject. Data that does not parse, such as an
                    // empty string, is reported with -1 before any request is sent.
                    if (!TextUtils.isEmpty(contentType) && contentType.toLowerCase().contains("json")) {
                        try {
                            api.doPost(url, contentType, cookie, new JSONObject(data)).enqueue(callback);
                            // Returns here because this branch enqueues its own call and never
                            // assigns call.
                            return;
                        } catch (JSONException ex) {
                            reportError(-1, "data is not valid json");
                            return;
                        }
                    } else {
                        call = api.doPost(url, contentType, cookie, data);
                    }

                } else {
                    call = api.doGet(url, cookie);
                }
                call.enqueue(callback);
                return;
            }
            // reason is set on both failure paths so that one reportError at the end covers them.
            reason = "url is empty";
        } else {
            reason = "nv environment not prepare";
        }
        reportError(-1, reason);
    }

    /**
     * Inner class so it can report through the outer jsHandler; every outcome ends in either
     * jsCallback or jsCallbackError.
     */
    private class ResponseCallback implements Callback<ResponseBody> {
        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            // Every transport failure is reported as -1, and the throwable's details are not
            // passed on.
            reportError(-1, "internal error");
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (response == null) {
                reportError(-500, "network error");
                return;
            }
            try {
                JSONObject result = new JSONObject();
                JSONObject res = new JSONObject();
                if (response.body() != null) {
                    // Rejects a body whose declared length exceeds 1048576 bytes with -501; a body
                    // that declares a smaller or negative length passes and is read in full.
                    if (response.body().contentLength() > 1024 * 1024) {
                        // verify the content length.
                        reportError(-501, "response size over 1MB");
                        return;
                    }
                    res.put("responseText", readStream(response.body().source()));
                } else {
                    res.put("responseText", "");
                }
                // The status code is passed through as is, while statusText is always an empty
                // string.
                res.put("status", response.code());
                res.put("statusText", "");
                res.put("responseHeader", headersToJson(response.headers()));
                result.put("res", res);
                jsHandler.jsCallback(result);

                // Cookies are synced only after jsCallback has run, and header names are compared
                // without regard to case.
                if (null != response.headers() && response.headers().size() > 0) {
                    for (Header header : response.headers()) {
                        if (TextUtils.equals("set-cookie", header.getName().toLowerCase())) {
                            setCookies(header.getValue());
                        }
                    }
                }
            } catch (Exception ex) {
                // Any exception is reported as -500 with its message, which may be null. An
                // exception thrown while syncing cookies comes after jsCallback, so the page can
                // receive this error as well.
                reportError(-500, ex.getMessage());
            }
        }
    }
}
