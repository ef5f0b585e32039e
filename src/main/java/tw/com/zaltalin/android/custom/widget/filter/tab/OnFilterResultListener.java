/*
 * Callback for a filter's result and the group name it belongs to.
 */
package tw.com.zaltalin.android.custom.widget.filter.tab;

public interface OnFilterResultListener {
    void onFilterResult(Object result, String resultGroup);
}
