/*
 * Kotlin-style two-argument function object that reports whether a list's last element equals a
 * string key, using null-safe equality; an empty list makes get(-1) throw.
 */
package tw.com.zaltalin.android.business.poi.agent;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

final class LastItemMatcher extends Lambda implements Function2 {
    public static final LastItemMatcher INSTANCE = new LastItemMatcher();

    LastItemMatcher() {
        super(2);
    }

    @Override
    public Object invoke(Object list, Object key) {
        return matchesLast((ArrayList) list, (String) key);
    }

    public final boolean matchesLast(ArrayList list, String key) {
        return Intrinsics.areEqual((String) list.get(list.size() - 1), key);
    }
}
