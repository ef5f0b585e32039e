/*
 * Gson-filled downgrade rule holding source and target page URLs plus a map renaming request
 * parameters.
 */
package com.meituan.android.mrn.downgrade;

import android.support.annotation.Keep;

import java.util.Map;

@Keep
public class ConfigData {
    public ConfigUrl activity;
    public Map<String, String> params;

    @Keep
    public static class ConfigUrl {
        public String src;
        public String target;
    }
}
