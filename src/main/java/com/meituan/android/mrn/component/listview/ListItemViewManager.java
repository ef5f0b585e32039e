/*
 * Exposes ListItemView to React Native under the name "ListItemView". It exports the
 * onUpdateItemPosition direct event the row dispatches and maps the viewType and itemPositionInfo
 * props onto the row.
 */
package com.meituan.android.mrn.component.listview;

import android.view.View;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

public class ListItemViewManager extends ViewGroupManager<ListItemView>{
    @Override
    public String getName() {
        return "ListItemView";
    }

    @Override
    public ListItemView createViewInstance(ThemedReactContext reactContext) {
        return new ListItemView(reactContext);
    }

    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        // This name must match UpdatePositionEvent.getEventName() in ListItemView, or the event will not
        // reach its JS handler.
        return MapBuilder.builder()
                .put("onUpdateItemPosition", MapBuilder.of("registrationName", "onUpdateItemPosition"))
                .build();
    }

    @ReactProp(name = "viewType")
    public void setViewType(final ListItemView listItemView, int viewType) {
        listItemView.setViewType(viewType);
    }

    @ReactProp(name = "itemPositionInfo")
    public void settemPositionInfo(final ListItemView listItemView, ReadableMap data) {
        int position = data.getInt("position");
        // Because force is false, this leaves the stored position untouched and sends no event.
        // The visible effect of the prop is showing a row that a forced updatePosition hid.
        listItemView.updatePosition(position, false);
        listItemView.setVisibility(View.VISIBLE);
    }
}
