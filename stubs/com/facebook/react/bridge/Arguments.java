// Stand-in for React Native's Arguments, built in place of the AAR's: the native maps it makes there need
// the JS bridge's native library, which can't load here, so it hands out React Native's Java-only maps.
package com.facebook.react.bridge;

public class Arguments {
    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }

    public static WritableArray createArray() {
        return new JavaOnlyArray();
    }
}
