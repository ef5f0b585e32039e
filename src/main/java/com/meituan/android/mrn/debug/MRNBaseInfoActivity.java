/*
 * Shows a read-only text page of app and framework details for debugging. It reads an AppInfo from
 * CaptureActivityProvider and formats each field as a "key:  value" line. When a top page is
 * registered, it also adds that page's bundle name, main component and launch options.
 */
package com.meituan.android.mrn.debug;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.meituan.android.mrn.R2;
import com.meituan.android.mrn.config.AppInfo;
import com.meituan.android.mrn.config.CaptureActivityProvider;
import com.meituan.android.mrn.container.MRNContainerCallbacks;
import com.meituan.android.mrn.utils.TopPageUtil;

public class MRNBaseInfoActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R2.layout.mrn_common_base_info);
        TextView textView = (TextView) findViewById(R2.id.appinfo_text);
        AppInfo appInfo = CaptureActivityProvider.getCaptureActivity();
        // Each line is the key, a colon with two spaces, the value and a newline, so an app name
        // "demo" gives "app:  demo". The platform line is a fixed literal.
        StringBuilder builder = new StringBuilder();
        builder.append("app").append(":  ").append(appInfo.getAppName()).append("\n");
        builder.append("version_code").append(":  ").append(appInfo.getVersionCode()).append("\n");
        builder.append("version_name").append(":  ").append(appInfo.getVersionName()).append("\n");
        builder.append("channel").append(":  ").append(appInfo.getChannel()).append("\n");
        builder.append("mrn_version").append(":  ").append(appInfo.getVersion()).append("\n");
        builder.append("platform").append(":  ").append("Android").append("\n");
        builder.append("uuid").append(":  ").append(appInfo.getUuid()).append("\n");
        MRNContainerCallbacks top = TopPageUtil.getTopPage();
        // With no top page the whole page section is skipped, leaving only the seven app lines.
        // The launch options line has no trailing newline.
        if (top != null) {
            builder.append("bundleName").append(":  ").append(top.getBundleName()).append("\n");
            builder.append("componentName").append(":  ").append(top.getMainComponentName()).append("\n");
            builder.append("getLaunchOptions").append(":  ").append(top.getLaunchOptions().toString());
        }

        textView.setText(builder.toString());

    }

}
