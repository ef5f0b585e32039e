/*
 * Sets up the MRN React Native runtime for an Application. A caller gets an initializer from
 * create, chains setters, then calls init. The setters must run on the UI thread and reject null,
 * and most of them pass their collaborator to the shared MRNConfig. init loads native code,
 * initializes the bridge, starts the bundle manager only while InstancePool is empty, and then
 * raises a static flag that isInitialized reports.
 */
package com.meituan.android.mrn.engine;

import android.app.Application;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.bridge.ReactBridge;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.soloader.SoLoader;
import com.facebook.react.log.ReactLogger;
import com.meituan.lib.common.base.city.CityControl;
import com.meituan.android.mrn.config.AppInfo;
import com.meituan.android.mrn.config.MRNConfig;
import com.meituan.android.mrn.utils.RevokeUtil;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.util.ProcessUtils;

public final class MRNInitializer {

    private Application application;
    private MRNBundleManager loader;
    private MRNConfig configCenter;
    private InitMode initMode;

    public static enum InitMode {
        MAIN,
        BOTH
    }

    public static final MRNInitializer create(Application application) {
        if (application == null) {
            throw new IllegalArgumentException("application is null");
        }
        return new MRNInitializer(application);
    }

    /**
     * initMode is fixed to MAIN here, so init does its work only in the main process.
     */
    private MRNInitializer(Application app) {
        this.application = app;
        this.loader = MRNBundleManager.createInstance(application);
        this.configCenter = MRNConfig.getInstance();
        this.initMode = InitMode.MAIN;
    }


    /**
     * Static and volatile, so every initializer shares it, and a true written by init on one
     * thread is seen by isInitialized on another.
     */
    private static volatile boolean initialized = false;

    public static boolean isInitialized() {
        return initialized;
    }

    public MRNInitializer setLogger(ReactLogger log) {
        // Fails when called off the UI thread, before the null check runs; the other setters check
        // in the same order.
        Assertions.assertCondition(UiThreadUtil.isOnUiThread());
        if (log == null) {
            throw new IllegalArgumentException("logger is null");
        }
        return this;
    }

    public MRNInitializer setCityControl(CityControl cityControl) {
        Assertions.assertCondition(UiThreadUtil.isOnUiThread());
        if (cityControl != null) {
            this.configCenter.setClient(cityControl);
        } else {
            throw new IllegalArgumentException("cityControl is null");
        }
        return this;
    }

    public MRNInitializer setAppProvider(AppInfo appProvider) {
        Assertions.assertCondition(UiThreadUtil.isOnUiThread());
        if (appProvider != null) {
            this.configCenter.setCaptureActivity(appProvider);
        } else {
            throw new IllegalArgumentException("appProvider is null");
        }
        return this;
    }

    public MRNInitializer setCallFactory(RawCall.Factory factory) {
        Assertions.assertCondition(UiThreadUtil.isOnUiThread());
        if (factory != null) {
            this.configCenter.setRawCallFactory(factory);
        } else {
            throw new IllegalArgumentException("callFactory is null");
        }
        return this;
    }

    public void init() {
        // In MAIN mode only the main process is initialized.
        if (this.initMode == InitMode.MAIN && !ProcessUtils.isMainProcess(application)) {
            return;
        }
        // Any Throwable from these steps is printed and swallowed, so a failure leaves initialized
        // false instead of reaching the caller.
        try {
            //拉取Horn配置
            MRNHornConfig.init(application);
            // SoLoader must be ready before ReactBridge.staticInit, which loads the bridge's
            // native library through it.
            SoLoader.init(application, false);
            ReactBridge.staticInit();
            // An empty pool triggers loader.init. Once the pool holds instances, later init calls
            // skip it and only log.
            if (InstancePool.getInstance().getInstances().size() == 0) {
                System.out.println("mrn init new");
                loader.init();
            } else {
                System.out.println("mrn init already");
            }
            RevokeUtil.registerRevokeListener(application);
            // Reached only after every step above succeeds.
            initialized = true;
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
