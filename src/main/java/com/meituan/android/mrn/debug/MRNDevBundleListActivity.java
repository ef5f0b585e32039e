/*
 * Debug screen that lists installed bundles, filters them by name as the user types, and installs
 * a new bundle from a zip chosen with the system file picker. onCreate loads every bundle from
 * MRNBundleManager into allBundles and copies them into displayedBundles, which the inner adapter
 * renders; filtering rebuilds displayedBundles from allBundles. A picked file comes back through
 * onActivityResult, which resolves the Uri to a path. installBundle then unzips it into the app
 * files directory and registers the resulting metadata.
 */
package com.meituan.android.mrn.debug;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.android.mrn.R2;
import com.meituan.android.mrn.engine.BundleMeta;
import com.meituan.android.mrn.engine.BundleRegistry;
import com.meituan.android.mrn.engine.InstancePool;
import com.meituan.android.mrn.engine.MRNBundleManager;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.mrn.utils.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class MRNDevBundleListActivity extends AppCompatActivity {
    /**
     * Both storage permissions are requested together in onCreate. requestCode tags that request
     * so onRequestPermissionsResult can recognize its answer.
     */
    private static String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static int requestCode = 1;

    private View emptyView;
    private ListView bundleListView;
    private BundleAdapter adapter;
    /**
     * allBundles holds the full list from the bundle manager. displayedBundles is the filtered
     * subset the adapter reads, so the adapter is notified only after displayedBundles changes.
     */
    private List<BundleMeta> allBundles = new ArrayList<>();
    private List<BundleMeta> displayedBundles = new ArrayList<>();

    private EditText addEditText;
    private Button addButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R2.layout.mrn_common_dev_bundle_list);
        bundleListView = (ListView) findViewById(R2.id.mrn_bundle_list);
        emptyView = findViewById(R2.id.mrn_bundle_empty);
        adapter = new BundleAdapter(this);
        bundleListView.setAdapter(adapter);
        bundleListView.setEmptyView(emptyView);

        addEditText = (EditText) findViewById(R2.id.mrn_bundle_add_edit);
        allBundles = MRNBundleManager.sharedInstance().getAllBundles();
        // Nothing is filtered at first, so every bundle is shown.
        displayedBundles.addAll(allBundles);
        adapter.notifyDataSetChanged();
        addEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on every keystroke with the full current text.
                filterBundles(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        addButton = (Button) findViewById(R2.id.mrn_bundle_add_btn);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);

                    // Request code 1 is matched literally in onActivityResult, so changing it here
                    // needs the same change there.
                    startActivityForResult(intent, 1);
                } catch (Exception ex) {
                    Log.e("MRNTest", ex.getMessage(), ex);
                    Toast.makeText(MRNDevBundleListActivity.this, "安装异常:" + ex.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // 动态授权
        if (Build.VERSION.SDK_INT > 21) {
            // This runs only on API level 22 and above because of the strict greater-than. Only
            // the write permission is checked, but both are requested when it is missing.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, requestCode);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MRNDevBundleListActivity.requestCode) {
            // Each permission is only logged with its grant result; nothing else depends on the
            // outcome.
            for (int i = 0; i < permissions.length; i++) {
                Log.i("MainActivity", "申请的权限为：" + permissions[i] + ",申请结果：" + grantResults[i]);
            }
        }
    }

    /**
     * Matches a case-sensitive substring of the bundle name, so "home" keeps "rn_home_main" but
     * not "rn_Home". Empty text matches every bundle because contains("") is true.
     */
    private void filterBundles(String text) {
        displayedBundles.clear();
        for (int i = 0; i < allBundles.size(); i++) {
            BundleMeta bundle = allBundles.get(i);
            if (bundle.name.contains(text)) {
                displayedBundles.add(bundle);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 获取文件路径
     */
    public static String getFilePathFromUri(Context context, Uri uri) throws URISyntaxException {
        // For content Uris the path comes from the _data column of the first row of the resolver
        // query. Any exception is swallowed and falls through to return null, and the cursor is
        // closed either way. File Uris return their path directly, and any other scheme gives
        // null.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {"_data"};
            Cursor cursor = null;

            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow("_data");
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
                // Eat it
            } finally {
                if (cursor != null) {
                    cursor.close();
                }

            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1) {
            Uri uri = data.getData();
            // The toast shows the raw Uri path, which for content Uris differs from the file
            // system path used for installing.
            Toast.makeText(this, "文件路径：" + uri.getPath().toString(), Toast.LENGTH_SHORT).show();

            try {
                // A null path makes installBundle return silently. Thrown errors, including an
                // unzip failure, are shown as an install error toast.
                installBundle(getFilePathFromUri(this, uri));
            } catch (Exception ex) {
                Log.e("MRNTest", ex.getMessage(), ex);
                Toast.makeText(this, "安装异常:" + ex.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void installBundle(String filePath) throws IOException {
        // Empty paths and files that do not exist are ignored without feedback.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File zipFile = new File(filePath);
        if (!zipFile.exists()) {
            return;
        }
        // The bundle name is the file name with ".zip" removed, so "rn_demo.zip" becomes
        // "rn_demo". The zip must unpack a folder of that name under files/mrn/assets.
        String bundleName = zipFile.getName().replace(".zip", "");
        File filesDir = getFilesDir();
        File outputDir = new File(filesDir, "mrn/assets");
        if (!outputDir.exists()) {
            outputDir.mkdirs();
        }
        Log.d("BundlList", "bundleName:" + bundleName + " and zipFile:" + zipFile + " and outputDir:" + outputDir);

        boolean isUnzip = false;
        // Unzipping is tried up to three times and stops at the first success. If all three fail,
        // an IOException naming the path is thrown.
        for(int i=0; i< 3; i++) {
            if (ZipUtils.unzip(zipFile, outputDir)) {
                isUnzip = true;
                break;
            }
        }
        if (!isUnzip) {
            throw new IOException(String.format("unzip %s failed", filePath));
        }
        File bundleDir = new File(outputDir, bundleName);
        // Registration and display happen only when metadata loads from the unpacked folder. The
        // new entry is appended to displayedBundles so it appears at once.
        BundleMeta meta = BundleMeta.load(bundleDir);
        if (meta != null) {
            BundleRegistry.getInstance().addBundle(meta);
            displayedBundles.add(meta);
            Toast.makeText(this, "安装成功:" + bundleDir.getPath(), Toast.LENGTH_SHORT).show();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            Toast.makeText(this, "安装失败:", Toast.LENGTH_SHORT).show();
        }
    }

    private final class BundleAdapter extends BaseAdapter {
        private Context context;

        public BundleAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return displayedBundles != null ? displayedBundles.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return displayedBundles != null ? displayedBundles.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                // The row in convertView is reused when one is given; otherwise a new row is
                // inflated without a parent.
                view = LayoutInflater.from(context).inflate(R2.layout.mrn_common_bundle_item, null);
            }
            TextView name = (TextView) view.findViewById(R2.id.mrn_bundle_name);
            TextView version = (TextView) view.findViewById(R2.id.mrn_bundle_version);
            TextView loaded = (TextView) view.findViewById(R2.id.mrn_bundle_status);
            TextView type = (TextView) view.findViewById(R2.id.mrn_bundle_type);
            TextView deps = (TextView) view.findViewById(R2.id.mrn_bundle_dependency);
            BundleMeta bundle = displayedBundles.get(position);
            if (bundle != null) {
                name.setText(bundle.name);
                version.setText(bundle.version);

                // The status starts as installed and becomes loaded if any instance with a React
                // instance manager reports this bundle as loaded.
                String loadedS = "已安装";
                for(MRNInstance instance: InstancePool.getInstance().getInstances()){
                    if(instance != null && instance.reactInstanceManager != null){
                        if(instance.isBundleLoaded(bundle)){
                            loadedS = "已加载";
                        }
                    }
                }
                loaded.setText(loadedS);

                String bundleType = "依赖包";
                // bundleType 1 marks a main bundle. It gets the extended main-bundle label when
                // its version string equals, by String.compareTo, the version of the bundle the
                // manager returns for the same name.
                if (bundle.bundleType == 1) {
                    bundleType = "主包";
                    BundleMeta meta = MRNBundleManager.sharedInstance().getBundle(bundle.name);
                    MRNBundleManager.sharedInstance().getLastWorkBundle(bundle.name);
                    if (bundle.version.compareTo(meta.version) == 0) {
                        bundleType = "主包&本地最高版本";
                    }
                }
                type.setText(bundleType);
                // Dependencies are joined as name_version with a trailing comma, so a at 1.0 and b
                // at 2.0 give "a_1.0,b_2.0,". With no dependencies the field is empty.
                String dependency = "";
                List<BundleMeta.Dependency> dependencies = bundle.dependencies;
                if (dependencies != null && dependencies.size() > 0) {
                    for (BundleMeta.Dependency d : dependencies) {
                        dependency = dependency + d.name + "_" + d.version + ",";
                    }
                }
                deps.setText(dependency);
            }
            return view;
        }
    }
}
