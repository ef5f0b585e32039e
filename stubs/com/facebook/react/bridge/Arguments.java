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

    /** A map of the bundle's strings, numbers, booleans, nulls and nested bundles; other values can't be sent to JS. */
    public static WritableMap fromBundle(android.os.Bundle bundle) {
        WritableMap map = createMap();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value == null) {
                map.putNull(key);
            } else if (value instanceof String) {
                map.putString(key, (String) value);
            } else if (value instanceof Boolean) {
                map.putBoolean(key, (Boolean) value);
            } else if (value instanceof Number) {
                // Integers go in as doubles here, where React Native puts them with putInt.
                map.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof android.os.Bundle) {
                map.putMap(key, fromBundle((android.os.Bundle) value));
            } else {
                // Java arrays and Lists reach this throw in this stub, while React Native's own
                // fromBundle turns them into arrays.
                throw new IllegalArgumentException("Could not convert " + value.getClass());
            }
        }
        return map;
    }
}
