package com.meituan.android.mrn.container;

import android.os.Bundle;
import android.view.View;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.log.ReactPage;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.List;

/**
 * MRN页面容器回调函数集合
 */
public interface MRNContainerCallbacks extends ReactPage {
    /**
     * reactContext完成后的回调
     */
    void onReactContextReady(ReactContext reactContext);

    /**
     * 获取rootView
     */
    ReactRootView getRootView();

    /**
     * 获取后退按钮handler
     */
    DefaultHardwareBackBtnHandler getBackButtonHandler();

    /**
     * 获取组件名
     */
    String getMainComponentName();

    /**
     * 获取jsbundle名
     */
    String getBundleName();

    /**
     * 获取launchOptions
     */
    Bundle getLaunchOptions();

    /**
     * 显示进度条
     */
    void showProgress();

    /**
     * 获取进度条view
     */
    View getProgressView();

    /**
     * 获取错误view
     */
    View getErrorView();

    /**
     * 是否启用导航
     */
    boolean isNavigationEnabled();

    /**
     * 获取package列表,没有则返回null
     */
    List<ReactPackage> getPackages();
}
