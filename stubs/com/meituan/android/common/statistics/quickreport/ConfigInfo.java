// Stand-in for the statistics SDK's quick-report config: the file it came from and its version.
package com.meituan.android.common.statistics.quickreport;

import org.json.JSONObject;

public class ConfigInfo {
    private String fileName;
    private int cnfver;

    public static ConfigInfo getConfigInfoFromJSON(JSONObject json) {
        ConfigInfo info = new ConfigInfo();
        info.fileName = json.optString("fileName", null);
        info.cnfver = json.optInt("cnfver", 0);
        return info;
    }

    public String getFileName() {
        return fileName;
    }

    public int getCnfver() {
        return cnfver;
    }
}
