/*
 * Recycler view holder that binds one search result item and its divider visibility to a POI item
 * view. A static variant fills in a default divider value from a mask before delegating.
 */
package tw.com.zaltalin.android.business.home.pager;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaltalin.android.nethawk.bean.ZaltalinSearchPoiItem;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import tw.com.zaltalin.android.business.home.widget.PoiItemView;

public final class PoiViewHolder extends RecyclerView.ViewHolder{
    public PoiViewHolder(PoiItemView itemView) {
        super((View)itemView);
    }

    public final void bind(@NotNull ZaltalinSearchPoiItem poiItem, boolean hasDividerVisible) {
        Intrinsics.checkParameterIsNotNull(poiItem, "poiItem");
        // Any other kind of item view makes bind do nothing.
        if (itemView instanceof PoiItemView) {
            ((PoiItemView)this.itemView).setData(poiItem);
            ((PoiItemView)this.itemView).setDividerVisible(hasDividerVisible);
        }

    }

    // default-argument variant: bit 2 of mask set means the divider defaults to visible
    public static void bind(PoiViewHolder holder, ZaltalinSearchPoiItem poiItem, boolean hasDividerVisible, int mask, Object unused) {
        // When mask & 2 is non-zero, the passed value is replaced by true. For example, mask 2
        // with false still shows the divider.
        if ((mask & 2) != 0) {
            hasDividerVisible = true;
        }

        holder.bind(poiItem, hasDividerVisible);
    }
}
