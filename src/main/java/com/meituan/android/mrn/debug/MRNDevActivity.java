/*
 * Hosts the dev menu fragment in a plain activity. If the framework has not been initialized yet,
 * it brings it up first so the menu can be opened before any other entry point has done so.
 */
package com.meituan.android.mrn.debug;

import android.app.Application;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.meituan.android.mrn.R2;
import com.meituan.android.mrn.downgrade.DowngradeConfigs;
import com.meituan.android.mrn.engine.MRNInitializer;
import com.meituan.android.mrn.monitor.MRNLogger;
import com.meituan.android.mrn.utils.ReactLogReporter;

public class MRNDevActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R2.layout.mrn_common_dev_activity);
        if (!MRNInitializer.isInitialized()) {
            initLauncher();
        }
        MRNDevFragment devFragment = new MRNDevFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R2.id.content, devFragment)
                .commit();
    }

    /**
     * 初始化 MRN 框架
     */
    private void initLauncher() {
        System.out.println("initMRNLauncher");
        MRNLogger.log("MRNLauncher", "initMRNLauncher");
        // Initialization needs the Application, and nothing is set up if none is returned.
        // Downgrade configs are initialized before the initializer runs, and the logger is
        // attached before init().
        Application app = getApplication();
        if (app != null) {
            DowngradeConfigs.initialize(this);
            MRNInitializer.create(app)
                    .setLogger(new ReactLogReporter())
                    .init();
        }
    }
}
