/*
 * Advanced debug screen that takes a dev-server host typed in or scanned from a QR code and checks
 * it by fetching index.config. When the check succeeds, it stores the host and the reported module
 * name. With scanType 0 it then opens a reload deep link built from the URL field; otherwise it
 * returns the host to its caller. The URL field is saved to "mrn" preferences in onDestroy and
 * restored in onCreate. The module name cached under mrn_server_component, also written by
 * MRNDevLoadActivity, is substituted into that field's mrn_component. A launch URI with a server
 * parameter hides the form and checks that server immediately.
 */
package com.meituan.android.mrn.debug;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.facebook.common.logging.FLog;
import com.facebook.debug.holder.PrinterHolder;
import com.facebook.debug.tags.ReactDebugOverlayTags;
import com.facebook.react.bridge.UiThreadUtil;
import com.meituan.android.mrn.CustomCaptureActivity;
import com.meituan.android.mrn.R2;
import com.meituan.android.mrn.utils.MainThreadUtil;
import com.meituan.metrics.traffic.hook.ClientTrafficHook;

import java.io.IOException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

public class MRNDevScanActivity extends Activity {
    private EditText urlEdit;
    private EditText hostEdit;
    private int scanType;
    SharedPreferences prefs;
    // Matches a dotted IPv4 address anywhere in the input
    private Pattern ipPattern = Pattern.compile(
            "((25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}(25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))");

    /**
     * Replaces each paramName=value run up to the next & through replaceAll, with paramName used
     * as a regex; an empty url or name returns url unchanged. Example: ("x?mrn_component=a&b=1",
     * "mrn_component", "c") gives "x?mrn_component=c&b=1".
     */
    public static String replaceQueryParam(String url, String paramName, String paramValue) {
        if(!TextUtils.isEmpty(url) && !TextUtils.isEmpty(paramName)) {
            String p = "(" + paramName + "=[^&]*)";
            return url.replaceAll(p, paramName + "=" + paramValue);
        } else {
            return url;
        }
    }

    /**
     * The URL field is rewritten only when it already has a non-empty mrn_component and a
     * component is cached, so a link without one is left alone.
     */
    private void fillComponentFromPrefs() {
        String url = urlEdit.getText().toString();
        Uri uri = Uri.parse(url);
        String cacheComponent = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("mrn_server_component", "");
        if (!TextUtils.isEmpty(uri.getQueryParameter("mrn_component"))
                && !TextUtils.isEmpty(cacheComponent)) {
            url = replaceQueryParam(url, "mrn_component", cacheComponent);
            urlEdit.setText(url);
        }
    }

    private void saveHostAndOpen(String host) {
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        if (host.endsWith("/")) {
            host = host.replace("/", "");
        }

        prefs.edit().putString("debug_http_host", host).apply();

        if (scanType == 0) {
            Uri uri = Uri.parse(urlEdit.getText().toString());
            // mrn_biz and mrn_entry come from the URL field, and a parameter missing there is
            // written as the text "null" by string concatenation. The component prefers the cached
            // module name over the field's own value.
            String url = "exampleapp://www.app.example/mrn/reload?mrn_biz=" + uri.getQueryParameter("mrn_biz") + "&";
            url = url + "mrn_entry=" + uri.getQueryParameter("mrn_entry") + "&";
            String cacheComponent = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                    .getString("mrn_server_component", "");
            url = url + "mrn_component=" + (TextUtils.isEmpty(cacheComponent) ? uri.getQueryParameter("mrn_component") : cacheComponent);

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.putExtra("url", host);
            startActivityForResult(intent, 222);
        } else {
            Intent intent = new Intent();
            intent.putExtra("url", host);
            // Any non-zero scanType hands the host back as the "url" extra with RESULT_OK instead
            // of opening a link.
            setResult(RESULT_OK, intent);
        }
        // Both branches end the screen, so onDestroy then saves the URL field.
        finish();
    }

    public String buildIndexUrl(String server) {
        return String.format(Locale.US, "http://%s/index.config", server);
    }

    public boolean isIpAddress(String server) {
        Matcher matcher = ipPattern.matcher(server);
        if (matcher.find()) {
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 111 is the QR scan started by mrn_test_text3. Unlike MRNDevLoadActivity, resultCode is
        // not checked, so only missing extras stop processing.
        if (requestCode == 111) {
            if (data != null && data.getExtras() != null) {
                String result = data.getExtras().getString("result_url");
                result = result.replace("http://", "");
                Log.d("MRN", "url:" + result);
                Uri uri = Uri.parse(result);
                if ("exampleapp".equalsIgnoreCase(uri.getScheme()) || "sampleapp"
                        .equalsIgnoreCase(uri.getScheme())) {
                    String server = uri.getQueryParameter("server");
                    if (server == null) {
                        Toast.makeText(this, "二维码协议不正确:" + result, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    server = server.contains("/") ? server.replace("/", "") : server;
                    // A scanned host is checked through ScanServerTask before being saved, rather
                    // than used directly.
                    new ScanServerTask().execute(new String[]{server});
                } else {
                    if (isIpAddress(result)) {
                        result = result.contains("/") ? result.replace("/", "") : result;
                        new ScanServerTask().execute(new String[]{result});
                    } else {
                        Toast.makeText(this, "二维码协议不正确:" + result, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else if (requestCode == 222) {
            fillComponentFromPrefs();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R2.layout.mrn_common_dev_scan);
        // The "type" extra defaults to 0, which selects the open-the-link path in saveHostAndOpen.
        scanType = getIntent().getIntExtra("type", 0);
        Intent intent = getIntent();
        Uri url = intent.getData();
        // A launch URI with a server parameter starts the check before the views are looked up and
        // hides the form root, so the screen goes straight to the result.
        if (null != url && !TextUtils.isEmpty(url.getQueryParameter("server"))) {
            String server = url.getQueryParameter("server");
            server = server.replace("http://", "");
            new ScanServerTask().execute(new String[]{server});
            findViewById(R2.id.mrn_scan_root).setVisibility(View.GONE);
        }
        urlEdit = (EditText) findViewById(R2.id.mrn_dev_url);
        hostEdit = (EditText) findViewById(R2.id.mrn_host_edit);
        findViewById(R2.id.mrn_test_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the URL field's text unchanged as an ACTION_VIEW link.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlEdit.getText().toString()));
                startActivityForResult(intent, 222);
            }
        });

        findViewById(R2.id.mrn_test_text2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String host = hostEdit.getText().toString();
                saveHostAndOpen(host);
            }
        });

        findViewById(R2.id.mrn_host_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String host = hostEdit.getText().toString();
                saveHostAndOpen(host);
            }
        });

        findViewById(R2.id.mrn_test_text3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MRNDevScanActivity.this, CustomCaptureActivity.class);
                startActivityForResult(intent, 111);
            }
        });

        // Restores the URL that onDestroy saved under "url" in the "mrn" preferences.
        String url2 = getSharedPreferences("mrn", 0).getString("url", "");
        if (!TextUtils.isEmpty(url2)) {
            urlEdit.setText(url2);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If the field has a non-empty mrn_component and a component is already cached, the
        // field's value replaces the cache, so a manual edit becomes the component used next time.
        // The field text is then saved for the next launch.
        SharedPreferences sp = getSharedPreferences("mrn", 0);
        Uri uri = Uri.parse(urlEdit.getText().toString());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String cacheComponent = prefs.getString("mrn_server_component", "");
        if (!TextUtils.isEmpty(uri.getQueryParameter("mrn_component"))
                && !TextUtils.isEmpty(cacheComponent)) {
            prefs.edit().putString("mrn_server_component", uri.getQueryParameter("mrn_component"))
                    .apply();
        }
        sp.edit().putString("url", urlEdit.getText().toString()).apply();
    }

    /**
     * Raw AsyncTask taking a single host string; result holds the config with the host added.
     */
    private class ScanServerTask extends AsyncTask {
        private JSONObject result = null;

        /**
         * Stores the host under "mrnurl" in the parsed config so handleResult can pass it on.
         * Failures show a toast and return null; there is no progress view on this screen.
         */
        protected JSONObject fetchConfig(String... server) {
            try {
                String[] copy = server.clone();
                String indexUrl = buildIndexUrl(copy[0]);
                indexUrl = Uri.parse(indexUrl).buildUpon().build().toString();

                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                ClientTrafficHook.install(clientBuilder);
                OkHttpClient client = clientBuilder.build();
                Response response = client.newCall(new Request.Builder()
                        .url(indexUrl)
                        .get()
                        .build()).execute();
                String config = response.body().string();
                result = new JSONObject(config);
                result.put("mrnurl", copy[0]);
            } catch (JSONException e) {
                MainThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MRNDevScanActivity.this,
                                "本地server返回数据异常",
                                Toast.LENGTH_LONG).show();
                    }
                });

                e.printStackTrace();
            } catch (IOException e) {
                MainThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MRNDevScanActivity.this,
                                "连接异常,请确保手机和电脑在同一网段",
                                Toast.LENGTH_LONG).show();
                    }
                });

                FLog.e("ReactNative", "Failed not talk to server", e);
            }
            return result;
        }

        /**
         * Caches data.moduleName, then on the main thread rewrites the field's component and calls
         * saveHostAndOpen with the checked host, which finishes the screen. A config without data
         * or moduleName throws JSONException, which is only printed, so nothing opens.
         */
        protected void handleResult(final JSONObject result) {
            UiThreadUtil.assertOnUiThread();
            if (result == null) {
                return;
            }

            super.onPostExecute(result);

            PrinterHolder.getPrinter().logMessage(ReactDebugOverlayTags.RN_CORE,
                    "RNCore: load from Server");
            try {

                JSONObject data = result.getJSONObject("data");
                String moduleName = data.getString("moduleName");
                if (!TextUtils.isEmpty(moduleName)) {
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                            .edit().putString("mrn_server_component", moduleName)
                            .apply();
                }

                MainThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            fillComponentFromPrefs();
                            saveHostAndOpen(result.getString("mrnurl"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

                cancel(true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The cast holds because every execute call here passes a String[] directly as the
            // varargs array.
            return fetchConfig((String[])params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((JSONObject) result);
        }
    }
}
