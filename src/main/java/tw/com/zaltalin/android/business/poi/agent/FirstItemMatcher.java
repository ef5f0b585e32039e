/*
 * Kotlin-style two-argument function object that reports whether a list's first element equals a
 * string key, using null-safe equality; an empty list makes get(0) throw.
 */
package tw.com.zaltalin.android.business.poi.agent;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

final class FirstItemMatcher extends Lambda implements Function2 {
    public static final FirstItemMatcher INSTANCE = new FirstItemMatcher();

    FirstItemMatcher() {
        super(2);
    }

    @Override
    public Object invoke(Object list, Object key) {
        return matchesFirst((ArrayList) list, (String) key);
    }

    public final boolean matchesFirst(ArrayList list, String key) {
        return Intrinsics.areEqual((String) list.get(0), key);
    }
}
