/*
 * Exposes RecyclerListComponent to React Native as "ListView", forwarding children, props and
 * commands to it. Only ListItemView children are accepted, and they are registered with the
 * component. Removing all views clears its items. Props switch pull-to-refresh, end a refresh and
 * supply a list of view types. The two commands scroll to an index with an offset or reload the
 * items, and four direct events are exported under their own names.
 */
package com.meituan.android.mrn.component.listview;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.b.f_2;
import com.facebook.react.bridge.am;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.a.a_2;
import com.facebook.react.uimanager.ad;
import com.facebook.react.uimanager.n;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ListViewManager extends ViewGroupManager<RecyclerListComponent> {
    @Override
    public String getName() {
        return "ListView";
    }

    @Override
    protected RecyclerListComponent createViewInstance(ad reactContext) {
        RecyclerListComponent recyclerListComponent = new RecyclerListComponent(reactContext);
        // The list fills its parent in both dimensions.
        recyclerListComponent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return recyclerListComponent;
    }

    @Override
    public boolean needsCustomLayoutForChildren() {
        // Returning true makes React Native skip laying out this view's children itself.
        return true;
    }

    @Override
    public void addView(RecyclerListComponent parent, View child, int index) {
        // Children are registered with the component instead of being added as ordinary child
        // views. Any other child type throws with a message that the children must be list item
        // views.
        if (child instanceof ListItemView) {
            parent.registerItemView((ListItemView) child);
        } else {
            throw new RuntimeException("MRNListView子控件必须是MRNListItemView");
        }
    }

    @Override
    public int getChildCount(RecyclerListComponent parent) {
        return parent.getChildCount();
    }

    @Override
    public void removeAllViews(RecyclerListComponent parent) {
        parent.clearItems();
    }

    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        // Each event is registered under the same name JS uses for its handler.
        return f_2.c()
                .a("onPullRefresh", f_2.a("registrationName", "onPullRefresh"))
                .a("onEndReached", f_2.a("registrationName", "onEndReached"))
                .a("onScroll", f_2.a("registrationName", "onScroll"))
                .a("onSelectIndex", f_2.a("registrationName", "onSelectIndex"))
                .a();
    }

    @a_2(a = "enablePullRefresh")
    public void setEnablePullRefresh(final RecyclerListComponent listComponent, final Boolean enableRefresh) {
        // True selects pull-down-to-refresh; false disables pulling.
        listComponent.setMode(enableRefresh ? com.d.a.a.b_2.a_2.PULL_DOWN_TO_REFRESH : com.d.a.a.b_2.a_2.DISABLED);
    }

    @a_2(a = "refreshing")
    public void setRefreshing(final RecyclerListComponent listComponent, final Boolean refreshing) {
        // Only false is acted on, ending the current refresh; true leaves the component unchanged.
        if (!refreshing) {
            listComponent.stopRefreshing();
        }
    }

    /**
     * These ids must agree with getCommandsMap and the cases in receiveCommand.
     */
    public static final int SCROLL_TO_INDEX_WITH_OFFSET_ID = 1;
    public static final int RELOAD_DATA_ID = 2;

    @Override
    public Map<String, Integer> getCommandsMap() {
        return f_2.a(
                "scrollToIndexWithOffset", SCROLL_TO_INDEX_WITH_OFFSET_ID,
                "reloadData", RELOAD_DATA_ID);
    }

    @Override
    public void receiveCommand(RecyclerListComponent root, int commandId, am args) {
        switch (commandId) {
            case SCROLL_TO_INDEX_WITH_OFFSET_ID:
                // Argument 0 is the target position. Argument 1 is the offset, which is passed
                // through n.a and truncated to int.
                root.scrollToPositionWithOffset(args.c(0), (int) n.a(args.c(1)));
                break;
            case RELOAD_DATA_ID:
                root.refreshItems();
                break;
            // Command ids other than 1 and 2 are ignored.
            default:
                break;
        }
    }

    @a_2(a = "dataViewTypeList")
    public void setDataViewTypeList(final RecyclerListComponent listComponent, final am typeList) {
        // A null list leaves the previously set list in place. Otherwise each entry is cast to int
        // and copied in order before being handed to the component.
        if( typeList != null ) {
            List<Integer> data = new ArrayList<>();
            for( int i = 0;i < typeList.a();i++) {
                data.add( (int)typeList.c(i) );
            }
            listComponent.setDataViewTypeList(data);
        }
    }
}
