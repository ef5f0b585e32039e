/*
 * Builds a demo screen holding one FilterTabBar with three tabs (a tree filter, a multiple-choice
 * filter and a range filter), each tagged with its own result-group key. onCreate calls initViews,
 * which builds the tabs, sets them on the bar, registers one listener and adds the bar to the
 * layout's rootView. The shared listener routes each result by comparing resultGroup with the
 * three keys and shows a toast built from the returned list. The bar is kept in filterTabView so
 * onDestroy can release it.
 */
package tw.com.zaltalin.android.custom.widget.filter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tw.com.zaltalin.android.base.BaseActivity;
import tw.com.zaltalin.android.custom.widget.filter.flag.FlagFilterItem;
import tw.com.zaltalin.android.custom.widget.filter.flag.MultipleFilterView;
import tw.com.zaltalin.android.custom.widget.filter.plain.PlainFilterItem;
import tw.com.zaltalin.android.custom.widget.filter.plain.RangeFilterView;
import tw.com.zaltalin.android.custom.widget.filter.tab.FilterTabBar;
import tw.com.zaltalin.android.custom.widget.filter.tab.FilterView;
import tw.com.zaltalin.android.custom.widget.filter.tab.OnFilterResultListener;
import tw.com.zaltalin.android.custom.widget.filter.tab.Tab;
import tw.com.zaltalin.android.custom.widget.filter.tree.TreeFilterContentView;
import tw.com.zaltalin.android.custom.widget.filter.tree.TreeFilterItem;
import tw.com.zaltalin.ipeenapp.R;

public final class FilterDemoActivity extends BaseActivity {
    /**
     * Assigned in initViews. onDestroy throws the uninitialized-property exception if it is still
     * null.
     */
    private FilterTabBar filterTabView;
    /**
     * Each key is passed to its filter view at creation and matched against resultGroup in the
     * listener, so both sides must use the same string.
     */
    private final String treeKey = "tree";
    private final String multipleKey = "multiple";
    private final String rangeKey = "range";
    /**
     * Lazily created map from view id to the View found for it; see findCachedViewById.
     */
    private HashMap _$_findViewCache;

    /**
     * Builds a three-level tree of 21 top-level nodes and hands it to treeView. Node i has i + 2
     * children, and each child has i grandchildren because the inner loop stops before i + 1. For
     * i = 2 that gives four children each holding two grandchildren, the first labelled "3:2:1:1";
     * node 0 has two childless children.
     */
    private final void populateTreeData(TreeFilterContentView treeView) {
        ArrayList treeData = new ArrayList();

        for (int i = 0; i <= 20; ++i) {
            ArrayList children = new ArrayList();
            int childIndex = 1;

            for (int childCount = i + 2; childIndex <= childCount; ++childIndex) {
                ArrayList grandChildren = new ArrayList();
                int grandChildIndex = 1;

                for (int grandChildEnd = i + 1; grandChildIndex < grandChildEnd; ++grandChildIndex) {
                    grandChildren.add(new TreeFilterItem("3:" + i + ':' + childIndex + ':' + grandChildIndex, "3:" + i + ':' + childIndex + ':' + grandChildIndex, null,
                            null, null, null, 60, null));
                }

                children.add(new TreeFilterItem("2:" + i + ':' + childIndex + ":Display", "2:" + i + ":value:" + childIndex, grandChildren,
                        null, null, null, 56, null));
            }

            // Display and value strings are built differently ("1:5:Display" against "1:value5"),
            // so code reading getValue sees a different string than the one shown.
            treeData.add(new TreeFilterItem("1:" + i + ":Display", "1:value" + i, children, null, null, null, 56,
                    null));
        }

        treeView.setData((Object) treeData);
    }

    /**
     * Sets the content view first so that rootView exists when the bar is added at the end. The
     * order of the list passed to setRender is tree, multiple, range.
     */
    private final void initViews() {
        this.setContentView(R.layout.activity_empty);
        FilterTabBar tabBar = this.filterTabView = new FilterTabBar((Context) this, null);
        Tab renderTree = this.createTreeTab();
        Tab renderMultiple = this.createMultipleTab();
        Tab renderRange = this.createRangeTab();
        ArrayList<Tab> data = new ArrayList<>();
        data.add(renderTree);
        data.add(renderMultiple);
        data.add(renderRange);

        tabBar.setRender(data);
        tabBar = this.filterTabView;

        if (tabBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("filterTabView");
        }

        // One listener serves all three tabs; a result whose group matches none of the keys is
        // ignored.
        tabBar.setOnFilterResultListener(new OnFilterResultListener() {
            @Override
            public void onFilterResult(Object result, String resultGroup) {
                Intrinsics.checkParameterIsNotNull(resultGroup, "resultGroup");
                Object data;
                ArrayList arrList;
                TreeFilterItem lastSelectedTreeNode;
                if (Intrinsics.areEqual((Object) resultGroup, (Object) FilterDemoActivity.this.getTreeKey())) {
                    // Any result that is not an ArrayList is treated as null, so a missing or
                    // empty selection returns without a toast.
                    if (result instanceof ArrayList) {
                        data = result;
                    } else {
                        data = null;
                    }

                    arrList = (ArrayList) data;

                    if (arrList == null || arrList.isEmpty()) {
                        return;
                    }

                    // Only the last element is shown: for a result of [level1, level2] the toast
                    // carries level2's display name. Elements are cast to TreeFilterItem without a
                    // check.
                    Object lastItem = arrList.get(arrList.size() - 1);
                    Intrinsics.checkExpressionValueIsNotNull(lastItem, "result[result.size - 1]");
                    lastSelectedTreeNode = (TreeFilterItem) lastItem;
                    FilterDemoActivity.this.showToast(lastSelectedTreeNode.getDisplayName());
                } else if (Intrinsics.areEqual((Object) resultGroup, (Object) FilterDemoActivity.this.getMultipleKey())) {
                    if (result instanceof ArrayList) {
                        data = result;
                    } else {
                        data = null;
                    }

                    arrList = (ArrayList) data;

                    if (arrList == null || arrList.isEmpty()) {
                        return;
                    }

                    // Toasts the first selected flag's name and the count, for example
                    // "First:Coupon1,Size=3" for three selections.
                    FilterDemoActivity.this.showToast("First:" + ((FlagFilterItem) arrList.get(0)).getDisplayName() + ",Size=" + arrList.size());
                } else if (Intrinsics.areEqual((Object) resultGroup, (Object) FilterDemoActivity.this.getRangeKey())) {
                    if (result instanceof ArrayList) {
                        data = result;
                    } else {
                        data = null;
                    }

                    arrList = (ArrayList) data;

                    if (arrList == null || arrList.isEmpty()) {
                        return;
                    }

                    // Reads index 0 as min and index 1 as max, so the range result is expected to
                    // hold at least two PlainFilterItems.
                    FilterDemoActivity.this.showToast("min:" + ((PlainFilterItem) arrList.get(0)).getDisplayName() + ",max=" + ((PlainFilterItem) arrList.get(1)).getDisplayName());
                }

            }
        });
        // The cast requires rootView in activity_empty to be a LinearLayout; the bar is appended
        // after any children it already has.
        LinearLayout mainRootView = (LinearLayout) this.findCachedViewById(R.id.rootView);
        FilterTabBar filterTabBar = this.filterTabView;

        if (filterTabBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("filterTabView");
        }

        mainRootView.addView((View) filterTabBar);
    }

    /**
     * The tree view is filled before it is wrapped, and the Tab is built with bit 4 set, so its
     * appearance stays null.
     */
    private final Tab createTreeTab() {
        TreeFilterContentView treeView = new TreeFilterContentView((Context) this, this.treeKey);
        populateTreeData(treeView);
        return new Tab("樹形篩選器", (FilterView) treeView, null, 4, null);
    }

    private final Tab createMultipleTab() {
        MultipleFilterView multipleView = new MultipleFilterView((Context) this, this.multipleKey);
        multipleView.setTitle("Sales");
        // Five flag items whose third argument alternates false, true, false, true, false.
        List items = kotlin.collections.CollectionsKt.listOf(new FlagFilterItem[]{new FlagFilterItem("Coupon1", "Coupon1", false, null, "Multiple", 8, null), new FlagFilterItem("Exclusive1", "Exclusive1", true, null, "Multiple", 8, null), new FlagFilterItem("Coupon2", "Coupon2", false, null, "Multiple", 8, null), new FlagFilterItem("Exclusive2", "Exclusive2", true, null, "Multiple", 8, null), new FlagFilterItem("Coupon3", "Coupon3", false, null, "Multiple", 8, null)});
        multipleView.setItems(items);
        return new Tab("Multiple", (FilterView) multipleView, null, 4, null);
    }

    private final Tab createRangeTab() {
        RangeFilterView rangeView = new RangeFilterView((Context) this, this.rangeKey);
        rangeView.setTitle("This is price range");
        ArrayList dataList = new ArrayList();
        dataList.add(new PlainFilterItem("10", "10", null, 4, null));
        dataList.add(new PlainFilterItem("20", "20", null, 4, null));
        dataList.add(new PlainFilterItem("30", "30", null, 4, null));
        // Unlike the other three items, this one's value is not the same string as its display
        // name.
        dataList.add(new PlainFilterItem("以上", "-10", null, 4, null));
        rangeView.setItems(dataList);
        return new Tab("RangeBar", (FilterView) rangeView, null, 4, null);
    }

    /**
     * Looks up each id once through findViewById and caches the result under the boxed id. A null
     * lookup is stored as null, and because get then returns null again, such an id is looked up
     * anew on every call.
     */
    public View findCachedViewById(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }

        View view = (View) _$_findViewCache.get(id);

        if (view == null) {
            view = findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarMode(1);
        // initViews runs before setTitle, so the title is applied once the content view is in
        // place.
        initViews();
        setTitle(getString(R.string.region_title));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the tab bar after super.onDestroy; if initViews never assigned filterTabView,
        // this throws instead.
        FilterTabBar filterTabBar = this.filterTabView;

        if (filterTabBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("filterTabView");
        }

        filterTabBar.release();
    }

    /**
     * These getters are read by the listener, which compares them with each result's group.
     */
    public final String getTreeKey() {
        return this.treeKey;
    }

    public final String getMultipleKey() {
        return this.multipleKey;
    }

    public final String getRangeKey() {
        return this.rangeKey;
    }
}
