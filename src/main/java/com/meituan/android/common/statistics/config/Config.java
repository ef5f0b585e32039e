/*
 * Keeps the reporting limits in memory, and keeps a persisted statistics on/off switch with the
 * time it was saved in the "configStore" shared preferences. A private fetch asks the network
 * layer for remote config. It stores the switch as off when the reply text contains this app's
 * version name, and as on otherwise. A private check tells whether an hour has passed since that
 * save. Callers read the flag through isSwitchOn.
 */
package com.meituan.android.common.statistics.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.common.statistics.network.NetworkController;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.common.statistics.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

@Deprecated
public class Config {
    private Context mContext;
    //是否正在启动自身
    private AtomicBoolean mIsRunning;
    /**
     * Defaults set in the constructor are 3 tries and a report limit of 50, and the setters
     * overwrite them without any range check.
     */
    private int mTryCountIfFail;
    private int mReportMaxCount;

    public Config(Context context) {
        mContext = context;
        mIsRunning = new AtomicBoolean(false);
        mTryCountIfFail = 3;
        mReportMaxCount = 50;
    }

    /**
     * 是否需要更新数据交换
     *
     * @return ture 需要
     */
    private boolean isNeedRefreshSwitch() {
        long mLastTime = mContext.getSharedPreferences("configStore", 0).getLong("time", 0);
        // Example: a save at time T makes this true from T + 3,600,000 ms on, and with no saved
        // time the default 0 makes it true at once.
        return System.currentTimeMillis() - mLastTime >= 60 * 60 * 1000;
    }

    /**
     * 获取配置
     */
    private void obtain() {

        Map<String, String> params = new HashMap<>();
        params.put("appname", AppUtil.getApplicationName(mContext));
        params.put("platform", "android");
        params.put("version", "4.15.2");

        String content = null;

        // A network failure is only logged and leaves content null, so the check below skips
        // saving and the stored switch and time stay as they were.
        try {
            content = NetworkController.obtainConfig(params);
        } catch (Exception e) {
            LogUtil.e("statistics", "Reporter - obtain: " + e.getMessage(), e);
        }

        try {
            if (!TextUtils.isEmpty(content)) {
                // This is a plain substring match on the whole reply, so the version name
                // appearing anywhere in it stores the switch as off.
                if (content.contains(AppUtil.getVersionName(mContext))) {
                    saveSwitch(false);
                } else {
                    saveSwitch(true);
                }
            }

        } catch (Exception e) {
            LogUtil.e("statistics", "Config - obtain: " + e.getMessage(), e);
        }

    }

    public void start() {
    }

    /**
     * 保存交换是否可用
     *
     * @param break_switch true 可用
     */
    private void saveSwitch(boolean break_switch) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences("configStore", 0).edit();
        editor.putBoolean("switch", break_switch);
        // The time is written together with the flag so the hourly check measures from this save.
        editor.putLong("time", System.currentTimeMillis());
        editor.apply();
    }

    public Context getContext() {
        return mContext.getApplicationContext();
    }

    /**
     * 获取打点上报最大值
     *
     * @return 最大值
     */
    public int getReportCount() {
        return mReportMaxCount;
    }

    /**
     * 获取尝试次数
     *
     * @return 尝试次数
     */
    public int getTryCount() {
        return mTryCountIfFail;
    }

    public boolean isSwitchOn() {
        // This defaults to true when nothing has been saved yet, so reporting counts as on until a
        // fetch stores false.
        return mContext.getSharedPreferences("configStore", 0).getBoolean("switch", true);
    }

    public void setReportCount(int reportMaxCount) {
        mReportMaxCount = reportMaxCount;
    }

    public void setTryCount(int tryCountIfFail) {
        mTryCountIfFail = tryCountIfFail;
    }

    /**
     * Maps the JSON field "switch" onto switchOff, and as a non-static inner class it can only be
     * created through an enclosing Config instance.
     */
    public class ConfigResult {

        //是否可用
        @SerializedName(value = "switch")
        public String switchOff;
    }

}
