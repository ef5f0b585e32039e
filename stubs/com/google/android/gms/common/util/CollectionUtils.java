// Stand-in for Play services' collection helper (com.google.android.gms.common.util).
package com.google.android.gms.common.util;

import java.util.Collection;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
