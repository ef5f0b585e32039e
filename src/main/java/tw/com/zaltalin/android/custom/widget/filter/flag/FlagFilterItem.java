/*
 * Filter item that adds one immutable exclusive flag to the FilterItem fields, passing display
 * name, value, object and group to the superclass after checking that display name, value and
 * group are non-null.
 */
package tw.com.zaltalin.android.custom.widget.filter.flag;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import tw.com.zaltalin.android.custom.widget.filter.tab.FilterItem;

public final class FlagFilterItem extends FilterItem {
    private final boolean exclusive;

    public FlagFilterItem(String displayName, String value, boolean exclusive, Object obj, String group) {
        super(displayName, value, obj, group, null, 16, null);
        Intrinsics.checkParameterIsNotNull(displayName, "displayName");
        Intrinsics.checkParameterIsNotNull(value, "value");
        Intrinsics.checkParameterIsNotNull(group, "group");
        this.exclusive = exclusive;
    }

    public FlagFilterItem(String displayName, String value, boolean exclusive, Object obj, String group, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Mask bit 8 swaps obj for null and bit 16 swaps group for an empty string; for example,
        // mask 24 applies both defaults.
        this(displayName, value, exclusive, (mask & 8) != 0 ? null : obj, (mask & 16) != 0 ? "" : group);
    }

    public final boolean getExclusive() {
        return this.exclusive;
    }
}
