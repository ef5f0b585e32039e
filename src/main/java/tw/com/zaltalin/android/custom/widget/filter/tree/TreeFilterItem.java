/*
 * Serializable filter item that can hold a list of child items of its own type, forming a tree;
 * the remaining fields go to FilterItem after display name, value, group and type are checked for
 * null.
 */
package tw.com.zaltalin.android.custom.widget.filter.tree;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;

import tw.com.zaltalin.android.custom.widget.filter.tab.FilterItem;

public class TreeFilterItem extends FilterItem implements Serializable {
    /**
     * May be null when no children were given, so code walking the tree has to check before
     * iterating.
     */
    private final ArrayList<TreeFilterItem> children;

    public TreeFilterItem(String displayName, String value, ArrayList<TreeFilterItem> children, Object obj, String group, String type) {
        super(displayName, value, obj, group, type);
        Intrinsics.checkParameterIsNotNull(displayName, "displayName");
        Intrinsics.checkParameterIsNotNull(value, "value");
        Intrinsics.checkParameterIsNotNull(group, "group");
        Intrinsics.checkParameterIsNotNull(type, "type");
        this.children = children;
    }

    public TreeFilterItem(String displayName, String value, ArrayList children, Object obj, String group, String type, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Each mask bit picks a default: 4 nulls children, 8 nulls obj, and 16 and 32 give an
        // empty group and type.
        this(displayName, value, (mask & 4) != 0 ? null : children, (mask & 8) != 0 ? null : obj,
                (mask & 16) != 0 ? "" : group, (mask & 32) != 0 ? "" : type);
    }

    public final ArrayList<TreeFilterItem> getChildren() {
        return this.children;
    }
}
