/*
 * Debug screen that edits update and downgrade settings and shows the bundle list from a fresh
 * update check. onCreate binds four switches to setters on BundleUpdater, DowngradeSettings and
 * DebugKitPrefs, then loads their current values. The force-update button calls checkForUpdates,
 * which picks a host from testEnv, sends one request through Retrofit and RxJava, and on the main
 * thread either fills the bundles list or shows an error. showBundles filters that list by the
 * search text, turns it into JSON with Gson and indents it with formatJson for display.
 */
package com.meituan.android.mrn.debug;

import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.meituan.android.mrn.R;
import com.meituan.android.mrn.config.AppInfo;
import com.meituan.android.mrn.config.CaptureActivityProvider;
import com.meituan.android.mrn.config.ClientProvider;
import com.meituan.android.mrn.config.RawCallFactoryProvider;
import com.meituan.android.mrn.downgrade.DowngradeSettings;
import com.meituan.android.mrn.update.Bundle;
import com.meituan.android.mrn.update.BundleUpdater;
import com.meituan.android.mrn.update.IMRNCheckUpdate;
import com.meituan.android.mrn.update.MRNCheckUpdateRequest;
import com.meituan.android.mrn.update.MRNCheckUpdateResponse;
import com.meituan.android.mrn.utils.RetrofitConverterHolder;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MRNDevUpdateConfigActivity extends AppCompatActivity {

    /**
     * Display-only copy of an update-response bundle. Gson serializes its three fields into the
     * shown JSON; subBundles stays null when a bundle has no meta entries, and Gson leaves null
     * fields out by default.
     */
    private static class BundleInfo {
        public String name;
        public String version;
        public List<BundleInfo> subBundles;

        public BundleInfo(String name, String version) {
            this.name = name;
            this.version = version;
        }
    }

    private Switch testServerSwitch;
    private Switch checkNowSwitch;
    private Switch downgradeSwitch;
    private Switch debugKitSwitch;
    private Button forceUpdateButton;
    private EditText searchEdit;
    private TextView bundleListText;
    /**
     * Null until the first successful response and reset to null on any failure; a later success
     * reuses and clears the same list.
     */
    private List<BundleInfo> bundles;
    /**
     * Written by checkForUpdates before the request and read by showBundles for the header, so the
     * label names the environment of the latest request.
     */
    private boolean testEnv;


    private void showBundles(String prefix) {
        // An empty or null list leaves the text view unchanged, so a successful response with no
        // bundles keeps whatever was shown before.
        if (this.bundles != null && this.bundles.size() > 0) {
            List<BundleInfo> showBundles = filterBundles(prefix);
            Gson gson = new Gson();
            String text = gson.toJson(showBundles);
            String jsonText = formatJson(text);
            StringBuilder sb = new StringBuilder();
            sb.append("当前请求环境 :").append(testEnv ? "测试环境" : "正式环境").append("\n");
            sb.append(jsonText);
            bundleListText.setText(sb.toString());
        }
    }

    /**
     * Case-sensitive substring match on the name, not only a prefix: "home" matches
     * "my_home_page". Null or empty text returns the bundles list itself, not a copy.
     */
    private List<BundleInfo> filterBundles(String prefix) {
        if (this.bundles == null || this.bundles.size() <= 0) {
            return null;
        }

        if (TextUtils.isEmpty(prefix)) {
            return this.bundles;
        }

        List<BundleInfo> filteredBundles = new ArrayList<>();
        for (BundleInfo bundle : this.bundles) {
            String name = bundle.name;
            if (name.contains(prefix)) {
                filteredBundles.add(bundle);
            }
        }

        return filteredBundles;
    }

    /**
     * Returns tab tab characters; a count of zero or less gives an empty string.
     */
    private String indent(int tab) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < tab; i++) {
            result.append('\t');
        }
        return result.toString();
    }

    /**
     * Single-pass pretty printer: opening brackets raise the indent and break the line, closing
     * ones lower it and break before themselves, commas break the line and colons get a trailing
     * space. For [{"name":"a"}] the output is [, then tab {, then two tabs "name": "a", then tab
     * }, then ]. Quotes are not tracked, so characters inside strings get the same treatment.
     */
    private String formatJson(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        int tab = 0; // 缩紧数量
        int len = text.length();
        char prev = '\0'; // 上一个字符
        for (int i = 0; i < len; i++) {
            char current = text.charAt(i);
            if (current == '{') {
                tab++;
                result.append(current);
                result.append("\n");
                result.append(indent(tab));
            } else if (current == '}') {
                tab--;
                result.append("\n");
                result.append(indent(tab));
                result.append(current);
            } else if (current == ']') {
                tab--;
                // An empty array keeps its brackets together: the '[' branch skipped the line
                // break, and this branch skips it before ']' when the previous character was '['.
                // Tab still rises and falls once, netting zero.
                if (prev != '[') {
                    result.append("\n");
                    result.append(indent(tab));
                }
                result.append(current);
            } else if (current == '[') {
                tab++;
                if (text.charAt(i + 1) == ']') {
                    result.append(current);
                } else {
                    result.append(current);
                    result.append("\n");
                    result.append(indent(tab));
                }
            } else if (current == ':') {
                result.append(current);
                result.append(" ");
            } else if (current == ',') {
                result.append(current);
                result.append("\n");
                result.append(indent(tab));
            } else {
                result.append(current);
            }
            prev = current;
        }

        return result.toString();
    }


    private void checkForUpdates() {
        /**
         * 创建MRN-Update请求需要的参数
         */
        AppInfo captureActivity = CaptureActivityProvider.getCaptureActivity();

        // Either the in-memory force flag or the updater's own setting selects the test host.
        testEnv = DebugKitPrefs.forceTestEnv ||
                    BundleUpdater.getInstance().isCheckOnTestEnvironment();
        // 是否请求测试环境
        String hostUrl = testEnv? "http://api.mobile.test.example/" : "https://api.example/";
        IMRNCheckUpdate mrnCheckUpdate = new Retrofit.Builder().baseUrl(hostUrl).callFactory(RawCallFactoryProvider.getRawCallFactory(this))
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .addConverterFactory(RetrofitConverterHolder.getConverterFactory()).build().create(IMRNCheckUpdate.class);

        // A null version name or channel becomes an empty string; the last argument is passed as
        // null.
        MRNCheckUpdateRequest request = new MRNCheckUpdateRequest("Android",
                                                                  captureActivity.getAppName(),
                                                                  String.valueOf(captureActivity.getVersionCode()),
                                                                  captureActivity.getVersionName() == null ? "" : captureActivity.getVersionName(),
                                                                  captureActivity.getDeviceId(),
                                                                  captureActivity.getChannel() == null ? "" : captureActivity.getChannel(),
                                                                  null);

        long lastUpdateTime = ClientProvider.getClient(this).getLastUpdateTime();
        // A stored value of 0 or -5 is sent as 1.
        if (lastUpdateTime <= 0) {
            // updatetime 需大于0
            lastUpdateTime = 1;
        }

        // Created once per call, so messages from earlier requests do not pile up; both failure
        // callbacks append to it.
        final StringBuilder errors = new StringBuilder();
        // Network work runs on the IO scheduler while callbacks run on the main thread, where they
        // can update the views.
        mrnCheckUpdate.checkUpdate(lastUpdateTime, "", request)
                      .subscribeOn(Schedulers.io())
                      .observeOn(AndroidSchedulers.mainThread())
                      .subscribe(new Subscriber<MRNCheckUpdateResponse>() {
                          @Override
                          public void onCompleted() {
                          }
                          @Override
                          public void onError(Throwable e) {
                              errors.append("请求失败").append("\n");
                              errors.append(e.getMessage());
                              bundleListText.setText(errors.toString());
                              searchEdit.setVisibility(View.GONE);
                              bundles = null;
                          }
                          @Override
                          public void onNext(MRNCheckUpdateResponse mrnCheckUpdateResponse) {
                              // A null response, a nonzero code, or a missing body or bundle list
                              // all count as failure: the message is shown, search is hidden and
                              // bundles is set to null.
                              if (mrnCheckUpdateResponse == null ||
                                  mrnCheckUpdateResponse.code != 0 ||
                                  mrnCheckUpdateResponse.body == null ||
                                  mrnCheckUpdateResponse.body.bundles == null) {
                                  errors.append("请求失败").append("\n");
                                  bundleListText.setText(errors.toString());
                                  searchEdit.setVisibility(View.GONE);
                                  bundles = null;
                              } else {
                                  // success
                                  searchEdit.setVisibility(View.VISIBLE);
                                  // Only one level of meta is copied; a sub-bundle's own meta is
                                  // not carried over.
                                  List<Bundle> remoteBundles = mrnCheckUpdateResponse.body.bundles;
                                  if (bundles == null) {
                                      bundles = new ArrayList<>();
                                  }
                                  bundles.clear();
                                  if (remoteBundles != null) {
                                      for (Bundle remoteBundle : remoteBundles) {
                                          BundleInfo b = new BundleInfo(remoteBundle.bundleName, remoteBundle.bundleVersion);
                                          if (remoteBundle.meta != null && remoteBundle.meta.size() > 0) {
                                              b.subBundles = new ArrayList<>();
                                              for (Bundle subBundle : remoteBundle.meta) {
                                                  BundleInfo sub = new BundleInfo(subBundle.bundleName, subBundle.bundleVersion);
                                                  b.subBundles.add(sub);
                                              }
                                          }
                                          bundles.add(b);
                                      }
                                  }
                                  // A null filter shows the full list, ignoring any text still in
                                  // the search box.
                                  showBundles(null);
                              }
                          }
                      });
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        setContentView(R.layout.mrn_common_update_config);
        testServerSwitch = (Switch) findViewById(R.id.mrn_switch_test_server);
        checkNowSwitch = (Switch) findViewById(R.id.mrn_checkupdate_rightnow);
        downgradeSwitch = (Switch) findViewById(R.id.mrn_downgrade_debug);
        debugKitSwitch = (Switch) findViewById(R.id.mrn_debug_kit);
        forceUpdateButton = (Button) findViewById(R.id.mrn_dev_force_btn);
        searchEdit = (EditText) findViewById(R.id.search_bundle_edit);
        bundleListText = (TextView) findViewById(R.id.bundle_list_text);


        forceUpdateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The display request starts first and runs in the background; the updater message
                // is then sent, and the toast reports only that sending did not throw, not the
                // outcome of either request.
                checkForUpdates();
                try {
                    BundleUpdater.getInstance().sendEmptyMessage(1002);
                    Toast.makeText(MRNDevUpdateConfigActivity.this, "发送请求成功", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Log.e("MRN", e.getMessage(), e);
                    Toast.makeText(MRNDevUpdateConfigActivity.this, "更新失败", Toast.LENGTH_SHORT).show();
                }
            }
        });

        testServerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                BundleUpdater.getInstance().setCheckOnTestEnvironment(isChecked);
            }
        });

        checkNowSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                BundleUpdater.getInstance().setCheckRightNow(isChecked);
            }
        });

        downgradeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DowngradeSettings.getInstance().setDowngradeOnDebugEnvironment(isChecked);
            }
        });

        debugKitSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DebugKitPrefs.setDebugKitEnabled(MRNDevUpdateConfigActivity.this, isChecked);
            }
        });

        // The listeners are already attached, so a switch that moves from its default to checked
        // here fires its listener and writes the same value back.
        testServerSwitch.setChecked(BundleUpdater.getInstance().isCheckOnTestEnvironment());
        checkNowSwitch.setChecked(BundleUpdater.getInstance().isCheckRightNow());
        downgradeSwitch.setChecked(DowngradeSettings.getInstance().isDowngradeOnDebugEnvironment());
        debugKitSwitch.setChecked(DebugKitPrefs.isDebugKitEnabled(this));

        // 添加文本区域变化监听器
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit re-filters the last fetched list; before any successful response the
                // text stays unchanged.
                showBundles(s.toString());
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // The action-bar home button, enabled in onCreate, closes the screen.
        if (i == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
