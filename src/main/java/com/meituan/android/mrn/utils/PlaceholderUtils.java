/*
 * Static hooks that accept placeholder strings and a callback map but store nothing, so both
 * getters return null whatever was set before.
 */
package com.meituan.android.mrn.utils;

import com.facebook.react.bridge.ReadableMap;

public class PlaceholderUtils {

    public static void setPlaceholderString(String s) {
    }

    public static String getPlaceholderString() {
        return null;
    }

    @SuppressWarnings("unused")
    public static void setSecondaryPlaceholder(String s) {
    }

    @SuppressWarnings("unused")
    public static String getSecondaryPlaceholder() {
        return null;
    }

    /**
     * Does nothing with the callback map, so no callback in it is invoked.
     */
    public static void handleCallback(ReadableMap callback) {
    }

}
