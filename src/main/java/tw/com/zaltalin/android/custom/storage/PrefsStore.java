/*
 * Base for key-value stores in which each subclass names one private SharedPreferences file,
 * opened from the application instance at construction. Reads pass straight through with the
 * caller's defaults. Each write opens its own editor and commits with apply, so several puts in a
 * row are separate commits.
 */
package tw.com.zaltalin.android.custom.storage;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

import tw.com.zaltalin.android.base.ZaltaLinApplication;

public abstract class PrefsStore {

    private SharedPreferences prefs;

    public PrefsStore(String name) {
        Intrinsics.checkParameterIsNotNull(name, "name");

        // Two subclasses passing the same name share one file and its keys.
        SharedPreferences sp = ZaltaLinApplication.Companion.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
        Intrinsics.checkExpressionValueIsNotNull(sp, "ZaltaLinApplication.instanc\u2026me, Context.MODE_PRIVATE)");
        prefs = sp;
    }

    public final long getLong(String key, long defaultValue) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        // If a key was stored with another type, SharedPreferences throws ClassCastException
        // rather than returning the default.
        return this.prefs.getLong(key, defaultValue);
    }

    public final String getString(String key, String defaultValue) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(defaultValue, "defaultValue");
        // A missing key returns the non-null default; a null result fails the check below with an
        // exception.
        String sp = this.prefs.getString(key, defaultValue);
        Intrinsics.checkExpressionValueIsNotNull(sp, "sp.getString(key, defaultValue)");
        return sp;
    }

    public final boolean getBoolean(String key, boolean defaultValue) {
        Intrinsics.checkParameterIsNotNull(key, "key");

        return this.prefs.getBoolean(key, defaultValue);
    }

    public final String getStringOrEmpty(String key) {
        Intrinsics.checkParameterIsNotNull(key, "key");

        return this.getString(key, "");
    }

    public final void putLong(String key, long value) {
        Intrinsics.checkParameterIsNotNull(key, "key");

        SharedPreferences.Editor sp = this.prefs.edit();
        sp.putLong(key, value);
        // apply updates memory at once and writes to disk in the background, so reads see the
        // value immediately, but a crash right afterwards may lose it.
        sp.apply();
    }

    public final void putString(String key, String value) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(value, "value");

        SharedPreferences.Editor sp = this.prefs.edit();
        sp.putString(key, value);
        sp.apply();
    }

    public final void putBoolean(String key, boolean value) {
        Intrinsics.checkParameterIsNotNull(key, "key");

        SharedPreferences.Editor sp = this.prefs.edit();
        sp.putBoolean(key, value);
        sp.apply();
    }

    public final void remove(String key) {
        Intrinsics.checkParameterIsNotNull(key, "key");

        SharedPreferences.Editor sp = this.prefs.edit();
        sp.remove(key);
        sp.apply();
    }

}
