/*
 * Keeps app preferences in separate private SharedPreferences files, one file per PreferenceType,
 * named after the constant.
 */
package tw.com.zaltalin.ipeenapp.model.preference;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * 依類型分檔的 SharedPreferences
 */
public class PreferenceHelper {

    public enum PreferenceType {
        TIP
    }

    public static SharedPreferences getPref(Context context, PreferenceType type) {
        // Each type's name() is the file name, so renaming a constant moves it to a new, empty
        // file.
        return context.getSharedPreferences(type.name(), Context.MODE_PRIVATE);
    }

    public static void editPref(Context context, Map<String, String> data, PreferenceType type) {
        SharedPreferences.Editor editor = getPref(context, type).edit();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        // apply stores the values in memory at once and writes them to disk in the background; an
        // empty map leaves the file unchanged.
        editor.apply();
    }
}
