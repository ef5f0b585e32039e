// Stand-in for the Titans converter registry: converters by the url scheme they serve.
package com.dianping.titans.convert;

import android.content.Context;

import com.dianping.titans.a.b_2;

import java.util.HashMap;
import java.util.Map;

public final class ConverterRegistry {
    private static final Map<String, b_2> converters = new HashMap<>();

    public static void register(String name, b_2 converter) {
        converters.put(name, converter);
    }

    public static void init(Context context) {
        for (b_2 converter : converters.values()) {
            converter.a(context);
        }
    }
}
