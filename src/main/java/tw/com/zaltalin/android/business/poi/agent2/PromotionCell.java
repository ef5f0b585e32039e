/*
 * Lists a POI's promotions, one PromotionItemView2 row per item, in a single section.
 * updatePromotions stores the list. getSectionCount shows the section only when the list is
 * non-empty, and bindView binds the item at the row's index. No poi id is kept and no tracking
 * events are sent.
 */
package tw.com.zaltalin.android.business.poi.agent2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.agentsdk.framework.p;
import com.zaltalin.android.nethawk.bean.ZaltalinIndexPromotionItem;
import com.zaltalin.android.nethawk.bean.ZaltalinPoiPromotionList;

import kotlin.jvm.internal.Intrinsics;
import java.util.Collection;
import java.util.List;

import tw.com.zaltalin.android.business.home.widget.PromotionItemView2;
import tw.com.zaltalin.android.business.poi.config.BasePoiConfig;

public final class PromotionCell extends BasePoiConfig<Object> {
    private ZaltalinPoiPromotionList promotionData;

    @Override
    public int getItemCount(int i) {
        // Throws a null-pointer exception when no data or no list is set; getSectionCount returns
        // 0 in both cases.
        List promotionList = this.promotionData != null ? this.promotionData.getPromotionList() : null;
        if (promotionList == null) {
            Intrinsics.throwNpe();
        }
        return promotionList.size();
    }

    @Override
    public int getSectionCount() {
        return com.google.android.gms.common.util.CollectionUtils.isEmpty((Collection) (this.promotionData != null ? this.promotionData.getPromotionList() : null)) ? 0 : 1;
    }

    @Override
    public int getItemViewType(int sectionIndex, int rowIndex) {
        // Each row index is its own view type, so rows never share one. createView ignores the
        // type and builds a fresh item view.
        return rowIndex;
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        Intrinsics.checkExpressionValueIsNotNull(this.context, "context");
        return new PromotionItemView2(this.context);
    }

    @Override
    public void bindView(View view, int sectionIndex, int rowIndex, ViewGroup parent) {
        // The row index maps directly to the list index; for example, row 2 binds the third
        // promotion.
        if (view instanceof PromotionItemView2) {
            ZaltalinPoiPromotionList promotionData = this.promotionData;
            if (promotionData == null) {
                Intrinsics.throwNpe();
            }
            ((PromotionItemView2) view).bindItem((ZaltalinIndexPromotionItem) promotionData.getPromotionList().get(rowIndex), true);
        }
    }

    public final void updatePromotions(ZaltalinPoiPromotionList data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        this.promotionData = data;
    }

    public PromotionCell(Context context) {
        super(context);
    }

    @Override
    public p.b_2 getLinkMode(int i) {
        return p.b_2.DEFAULT;
    }
}
