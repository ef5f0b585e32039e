/*
 * Supplies a list configuration with no items: the item count is always zero, every position
 * reports view type 0 and span size 0, and any view requested is a blank View that binding leaves
 * untouched.
 */
package tw.com.zaltalin.android.custom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import tw.com.zaltalin.android.business.poi.config.BasePoiConfig;

public final class EmptyAdapter extends BasePoiConfig<Object> {

    public EmptyAdapter(Context context) {
        super(context);
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        return new View(context);
    }

    @Override
    public void bindView(View view, int listPosition, int dataPosition, ViewGroup parent) {

    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getSpanSize(int position, int itemsPerRow) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
