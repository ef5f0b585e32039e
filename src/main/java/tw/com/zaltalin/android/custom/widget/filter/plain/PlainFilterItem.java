/*
 * Filter item built from a display name, value and optional object, which it forwards to
 * FilterItem; display name and value are checked for null after the superclass call.
 */
package tw.com.zaltalin.android.custom.widget.filter.plain;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import tw.com.zaltalin.android.custom.widget.filter.tab.FilterItem;

public final class PlainFilterItem extends FilterItem {
    public PlainFilterItem(String displayName, String value, Object obj) {
        super(displayName, value, obj, null, null, 24, null);
        Intrinsics.checkParameterIsNotNull(displayName, "displayName");
        Intrinsics.checkParameterIsNotNull(value, "value");
    }

    public PlainFilterItem(String displayName, String value, Object obj, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Mask bit 4 replaces obj with null.
        this(displayName, value, (mask & 4) != 0 ? null : obj);
    }
}
