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
import android.widget.Button;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

public class MRNDevLoadActivity extends Activity implements View.OnClickListener {
    private Button scanButton;
    private Button serverButton;
    private Button clearButton;
    private EditText serverEdit;
    private Button seniorButton;
    // Matches a dotted IPv4 address anywhere in the input
    private Pattern ipPattern = Pattern.compile(
            "((25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}(25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))");

    /**
     * Stays null until restoreSavedHost runs from onCreate; clearDebugHost and saveDebugHost
     * dereference it.
     */
    private SharedPreferences prefs = null;

    private HashMap parseQueryParams(Uri url) {
        if (null != url && null != url.getScheme()
                && (url.getScheme().equalsIgnoreCase("exampleapp") || url.getScheme()
                .equalsIgnoreCase("sampleapp"))) {
            HashMap map = new HashMap<String, String>();
            for (String key : url.getQueryParameterNames()) {
                if ("server".equals(key)) {
                    continue;
                }
                map.put(key, url.getQueryParameter(key));
            }

            return map;
        }
        return null;
    }

    private void restoreSavedHost() {
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The same key is written by saveDebugHost and by MRNDevScanActivity, so the field shows
        // the last host used from either screen; the empty default leaves it blank.
        String savedHttpHost = prefs.getString("debug_http_host", "");
        serverEdit.setText(savedHttpHost);
        Intent intent = getIntent();
        Uri url = intent.getData();
        // Only a launch URI with a non-empty server parameter loads at once; the raw value is
        // normalized and the remaining query parameters travel with it as the task's second
        // argument.
        if (null != url && !TextUtils.isEmpty(url.getQueryParameter("server"))) {
            HashMap map = parseQueryParams(url);
            loadBundleFromServer(normalizeServerUrl(url.getQueryParameter("server")), map);
        }
    }

    /**
     * The progress view is hidden again only by fetchConfig's failure handlers or by handleResult.
     * Arguments reach the task as [host String, HashMap or null].
     */
    private void loadBundleFromServer(String serverUrl, HashMap map) {
        findViewById(R2.id.mrn_progress).setVisibility(View.VISIBLE);
        new LoadServerTask().execute(serverUrl, map);
    }

    private void startReloadActivity(String component, JSONObject props) throws JSONException {
        Intent intent = new Intent(this, MRNDevReloadActivity.class);

        Iterator<String> iter = props.keys();

        StringBuilder builder = new StringBuilder();
        while (iter.hasNext()) {
            String next = iter.next();
            if ("mrn_component".equals(next)) {
                component = props.getString(next);
            } else {
                builder.append(next);
                builder.append("=");
                builder.append(props.getString(next));
                builder.append("&");
            }
        }

        intent.setData(Uri.parse("exampleapp://www.app.example/mrn?" + builder.toString() + "mrn_component"
                + "=" + component));
        // onActivityResult acts only on request code 1002, so whatever the reload screen returns
        // is ignored here.
        startActivityForResult(intent, 8888);
    }

    private void startQrScan() {
        Intent intent = new Intent(this, CustomCaptureActivity.class);
        // 1002 is the code onActivityResult checks to read the scanned "result_url".
        startActivityForResult(intent, 1002);
    }

    private String normalizeServerUrl(String server) {
        String host = server;
        Uri uri = Uri.parse(host);
        if (!TextUtils.isEmpty(server)) {
            if ("exampleapp".equalsIgnoreCase(uri.getScheme())
                    || "sampleapp".equalsIgnoreCase(uri.getScheme())) {
                host = uri.getQueryParameter("server");
                host = host.replace("http://", "");
            } else if ("http".equalsIgnoreCase(uri.getScheme())) {
                host = host.replace("http://", "");
            }
        } else {
            host = "localhost:8081";
        }

        return host.trim();
    }

    private void loadFromServerEdit() {
        // Typed hosts carry no extra properties, so no map is passed.
        loadBundleFromServer(normalizeServerUrl(serverEdit.getText().toString()), null);
    }

    /**
     * Clears both the host and the module name cached by handleResult, so MRNDevScanActivity stops
     * substituting that component.
     */
    private void clearDebugHost() {
        prefs.edit().putString("debug_http_host", "").apply();
        prefs.edit().putString("mrn_server_component", "").apply();
        serverEdit.setText("");
    }

    private void saveDebugHost(String host) {
        prefs.edit().putString("debug_http_host", host).apply();
    }

    private void openSeniorScan() {
        // No "type" extra is set, so MRNDevScanActivity runs with scanType 0 and opens the reload
        // link itself instead of returning a host.
        Intent intent = new Intent(this, MRNDevScanActivity.class);
        startActivityForResult(intent, 1001);
    }

    private void setServerEditText(String server) {
        serverEdit.setText(server);
    }

    public String buildIndexUrl(String server) {
        return String.format(Locale.US, "http://%s/index.config", server);
    }

    public boolean isIpAddress(String server) {
        // find() rather than matches(), so any text that contains a dotted IPv4 address passes,
        // including a trailing port or path.
        Matcher matcher = ipPattern.matcher(server);
        if (matcher.find()) {
            return true;
        }
        return false;
    }

    /**
     * Raw AsyncTask whose params are [host String, optional HashMap]; result holds the parsed
     * config returned to onPostExecute.
     */
    private class LoadServerTask extends AsyncTask {

        private JSONObject result = null;

        /**
         * Runs on the background thread. It returns null for empty params or a non-String first
         * argument, and after a failure, which has already shown a toast and hidden the progress
         * view.
         */
        protected JSONObject fetchConfig(Object... params) {
            try {
                final String url;
                Object[] copy = params.clone();
                if (null == copy || copy.length == 0) {
                    return null;
                }
                if (copy[0] instanceof String) {
                    url = (String) copy[0];
                    saveDebugHost(url);
                    // The text field may only be touched on the main thread, so the update is
                    // posted there.
                    MainThreadUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            setServerEditText(url);
                        }
                    });

                    saveDebugHost(url);
                    String indexUrl = buildIndexUrl(url);
                    indexUrl = Uri.parse(indexUrl).buildUpon().build().toString();

                    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                    ClientTrafficHook.install(clientBuilder);
                    OkHttpClient client = clientBuilder.build();
                    // execute() blocks, which is why this runs in doInBackground; the traffic hook
                    // is installed on the builder before build().
                    Response response = client.newCall(new Request.Builder()
                            .url(indexUrl)
                            .get()
                            .build()).execute();
                    String configJson = response.body().string();
                    result = new JSONObject(configJson);
                    // Merge the query parameters into the server's initial properties
                    if (copy.length > 1 && null != copy[1] && (copy[1] instanceof HashMap)
                            && null != result && result.has("data")) {
                        JSONObject data = result.getJSONObject("data");
                        if (null != data && data.has("initialProperties")) {
                            HashMap map = (HashMap) copy[1];
                            JSONObject obj = data.getJSONObject("initialProperties");
                            // Extra parameters overwrite same-named server properties, and always
                            // as strings; e.g. server {a:1} with extras {a:"2"} ends with a "2".
                            for (Map.Entry entry : ((Set<Map.Entry>)map.entrySet())) {
                                obj.put((String) entry.getKey(), (String) entry.getValue());
                            }
                            data.put("initialProperties", obj);
                        }
                    }
                }
            } catch (JSONException e) {
                // Reached when the body is not valid JSON or lacks an expected object; hides the
                // progress view and shows a long toast.
                MainThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        findViewById(R2.id.mrn_progress).setVisibility(View.GONE);
                        Toast.makeText(MRNDevLoadActivity.this,
                                "本地server返回数据异常",
                                Toast.LENGTH_LONG).show();
                    }
                });

                e.printStackTrace();
            } catch (IOException e) {
                // Reached when the server cannot be contacted; the toast asks that phone and
                // computer share a network segment.
                MainThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        findViewById(R2.id.mrn_progress).setVisibility(View.GONE);
                        Toast.makeText(MRNDevLoadActivity.this,
                                "连接异常,请确保手机和电脑在同一网段",
                                Toast.LENGTH_LONG).show();
                    }
                });

                FLog.e("ReactNative", "Failed not talk to server", e);
            }
            return result;
        }

        /**
         * A null result ends here because the failure paths have already reported. Otherwise it
         * caches data.moduleName under mrn_server_component, which MRNDevScanActivity reads, and
         * opens the reload screen. A missing data, moduleName or initialProperties throws
         * JSONException, which is only printed; the progress view is hidden first.
         */
        protected void handleResult(JSONObject result) {
            UiThreadUtil.assertOnUiThread();
            if (result == null) {
                return;
            }

            super.onPostExecute(result);

            PrinterHolder.getPrinter().logMessage(ReactDebugOverlayTags.RN_CORE,
                    "RNCore: load from Server");
            try {
                findViewById(R2.id.mrn_progress).setVisibility(View.GONE);
                JSONObject data = result.getJSONObject("data");
                String moduleName = data.getString("moduleName");
                if (!TextUtils.isEmpty(moduleName)) {
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                            .edit().putString("mrn_server_component", moduleName)
                            .apply();
                }

                cancel(true);
                startReloadActivity(moduleName, data.getJSONObject("initialProperties"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchConfig(params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((JSONObject) result);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful QR scan (1002) is handled; other codes and cancelled results do
        // nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1002) {
                if (data != null && data.getExtras() != null) {
                    String result = data.getExtras().getString("result_url");
                    result = result.replace("http://", "");
                    Log.d("MRN", "url:" + result);
                    Uri uri = Uri.parse(result);
                    if ("exampleapp".equalsIgnoreCase(uri.getScheme())
                            || "sampleapp".equalsIgnoreCase(uri.getScheme())) {
                        String server = uri.getQueryParameter("server");
                        if (server == null) {
                            Toast.makeText(this, "二维码协议不正确:" + result, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Every slash is removed, not only a trailing one.
                        server = server.contains("/") ? server.replace("/", "") : server;
                        loadBundleFromServer(server, null);
                    } else {
                        if (isIpAddress(result)) {
                            result = result.contains("/") ? result.replace("/", "") : result;
                            loadBundleFromServer(result, null);
                        } else {
                            Toast.makeText(this, "二维码协议不正确:" + result, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R2.id.mrn_scan_btn) {
            startQrScan();
        } else if (v.getId() == R2.id.mrn_server_btn) {
            loadFromServerEdit();
        } else if (v.getId() == R2.id.mrn_clear_btn) {
            clearDebugHost();
        } else if (v.getId() == R2.id.mrn_senior_btn) {
            openSeniorScan();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R2.layout.mrn_common_dev_load);
        scanButton = (Button) findViewById(R2.id.mrn_scan_btn);
        serverEdit = (EditText) findViewById(R2.id.mrn_server_edit);
        serverButton = (Button) findViewById(R2.id.mrn_server_btn);
        clearButton = (Button) findViewById(R2.id.mrn_clear_btn);
        seniorButton = (Button) findViewById(R2.id.mrn_senior_btn);
        // Must run after serverEdit is bound, since it fills the field and may start a load at
        // once.
        restoreSavedHost();
        scanButton.setOnClickListener(this);
        serverButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        seniorButton.setOnClickListener(this);
    }
}
