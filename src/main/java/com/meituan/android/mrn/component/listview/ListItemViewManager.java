package com.meituan.android.mrn.component.listview;

import android.view.View;

import com.facebook.react.b.f_2;
import com.facebook.react.bridge.an;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.a.a_2;
import com.facebook.react.uimanager.ad;

import java.util.Map;

public class ListItemViewManager extends ViewGroupManager<ListItemView>{
    @Override
    public String getName() {
        return "ListItemView";
    }

    @Override
    public ListItemView createViewInstance(ad reactContext) {
        return new ListItemView(reactContext);
    }

    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        // This name must match UpdatePositionEvent.b() in ListItemView, or the event will not
        // reach its JS handler.
        return f_2.c()
                .a("onUpdateItemPosition", f_2.a("registrationName", "onUpdateItemPosition"))
                .a();
    }

    @a_2(a = "viewType")
    public void setViewType(final ListItemView listItemView, int viewType) {
        listItemView.setViewType(viewType);
    }

    @a_2(a = "itemPositionInfo")
    public void settemPositionInfo(final ListItemView listItemView, an data) {
        // With force false, updatePosition neither stores this position nor dispatches an event.
        int position = data.e("position");
        listItemView.updatePosition(position, false);
        // This undoes the INVISIBLE state that a forced updatePosition leaves on the item.
        listItemView.setVisibility(View.VISIBLE);
    }
}
