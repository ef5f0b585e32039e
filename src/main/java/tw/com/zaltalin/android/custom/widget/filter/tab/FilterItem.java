/*
 * Serializable base record for a filter entry: a required display name, group and type, plus an
 * optional value and children object. Only displayName, value and type have getters.
 */
package tw.com.zaltalin.android.custom.widget.filter.tab;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * 定義Child資料(需要繼承FilterItem)
 */
public class FilterItem implements Serializable {
    private String displayName;
    private Object value;
    /**
     * 子階層的items
     */
    private Object children;
    /**
     * 該filterItem屬於哪個Tab
     */
    private String group;
    private String type;

    public FilterItem(String displayName, Object value, Object children, String group, String type) {
        Intrinsics.checkParameterIsNotNull(displayName, "displayName");
        Intrinsics.checkParameterIsNotNull(group, "group");
        Intrinsics.checkParameterIsNotNull(type, "type");
        this.displayName = displayName;
        this.value = value;
        this.children = children;
        this.group = group;
        this.type = type;
    }

    /**
     * Fills defaults from a bit mask. Bit 4 sets children, bit 8 sets group and bit 16 sets type
     * to an empty string, while displayName and value always pass through. For mask 24, group and
     * type both become "" and children is kept.
     */
    public FilterItem(String displayName, Object value, Object children, String group, String type, int defaultsMask, DefaultConstructorMarker marker) {
        this(displayName, value, (defaultsMask & 4) != 0 ? "" : children, (defaultsMask & 8) != 0 ? "" : group, (defaultsMask & 16) != 0 ? "" : type);
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    public final Object getValue() {
        return this.value;
    }

    public final String getType() {
        return this.type;
    }
}
