/*
 * Lists hot promotions in two sections: section 0 is a header with an optional "more" link, and
 * section 1 has one PromotionItemView2 per promotion. getChildType gives section 0 the header type
 * and section 1 the item type, and createView builds a view by that type. bindView fills the
 * header or an item and registers an exposure action for it; items also get a click action, and
 * both kinds of action read the promotion list again when they run. No sections are reported when
 * the promotion list is null or empty.
 */
package tw.com.zaltalin.android.business.home.header;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltalin.android.nethawk.bean.ZaltalinIndexPromotionListData;

import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.TuplesKt;
import kotlin.Unit;
import tw.com.zaltalin.android.base.BaseShieldAgent;
import tw.com.zaltalin.android.business.home.widget.PromotionItemView2;
import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt;
import tw.com.zaltalin.android.custom.tracking.StatisticsLogger;
import tw.com.zaltalin.ipeenapp.R;

public final class HotPromotionAdapter extends BaseShieldAgent<ZaltalinIndexPromotionListData> {
    /**
     * Always 1, which differs from headViewType; headViewType is never assigned and so stays 0.
     */
    private final int itemViewType;
    private int headViewType;

    public HotPromotionAdapter(Context context) {
        super(context);
        this.itemViewType = 1;
    }

    @Override
    public View createView(ViewGroup parent, int childType) {
        View itemView;
        // Type 0 gets the inflated header layout; any other type gets a new PromotionItemView2.
        if (childType == this.headViewType) {
            View view = LayoutInflater.from(this.getContext()).inflate(R.layout.home_hot_promotion_head_layout, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(cont\u2026ad_layout, parent, false)");
            itemView = view;
        } else {
            Context context = this.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "context");
            itemView = (View)(new PromotionItemView2(context));
        }

        return itemView;
    }

    // Reports a click on the promotion at the given position.
    final class PromotionClickAction extends Lambda implements Function0 {
        /**
         * Index into getData().getPromotionList(), fixed when the item is bound.
         */
        private final int childIndex;

        PromotionClickAction(int childIndex) {
            super(0);
            this.childIndex = childIndex;
        }

        @Override
        public Object invoke() {
            // Returns Unit so that the object can serve as a Kotlin () -> Unit callback.
            this.trackClick();
            return Unit.INSTANCE;
        }

        public final void trackClick() {
            // Looks up the promotion when the click happens; the position goes out as position_id
            // and the promotion id as ovse_deal_id, in both a tag update and a click event.
            StatisticsLogger.INSTANCE.updateTag2("homepage_zaltalin", MapsKt.mapOf(TuplesKt.to("module", "hotdeals"), TuplesKt.to("bid", "b_pc3fbpli"), TuplesKt.to("position_id", childIndex), TuplesKt.to("ovse_deal_id", getData().getPromotionList().get(childIndex).getPromotionId())));
            StatisticsLogger.EventBuilder2 builder = StatisticsLogger.INSTANCE.newEventBuilder().setBid("b_pc3fbpli").setCid("homepage_zaltalin").putLabel("position_id", (Object)(childIndex));
            builder.putLabel("ovse_deal_id", getData().getPromotionList().get(childIndex).getPromotionId()).sendClick();
        }
    }

    // Reports the exposure of the promotion at the given position.
    final class PromotionExposureAction extends Lambda implements Function0 {
        /**
         * Index of the promotion whose exposure this reports.
         */
        private final int childIndex;

        PromotionExposureAction(int childIndex) {
            super(0);
            this.childIndex = childIndex;
        }

        @Override
        public Object invoke() {
            this.trackExposure();
            return Unit.INSTANCE;
        }

        public final void trackExposure() {
            // Sends a model-view event with the position and the promotion id, both read from the
            // list when the action runs.
            StatisticsLogger.EventBuilder2 builder = StatisticsLogger.INSTANCE.newEventBuilder().setBid("b_l3yfx5rq").setCid("homepage_zaltalin").putLabel("position_id", (Object)(childIndex));
            builder = builder.putLabel("ovse_deal_id", getData().getPromotionList().get(childIndex).getPromotionId());
            builder.sendModelView();
        }
    }

    @Override
    public void bindView(View view, int groupPosition, int position, ViewGroup viewGroup) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // Header section: the "more" text and arrow appear only when getMoreUrlSchema() is neither
        // null nor empty.
        if (groupPosition == 0) {
            View tvMore = view.findViewById(R.id.tv_more);
            Intrinsics.checkExpressionValueIsNotNull(tvMore, "view.findViewById(R.id.tv_more)");
            final TextView moreTitleView = (TextView)tvMore;
            View ivArrow = view.findViewById(R.id.iv_arrow);
            Intrinsics.checkExpressionValueIsNotNull(ivArrow, "view.findViewById(R.id.iv_arrow)");
            CharSequence moreUrlSchema = (CharSequence)getData().getMoreUrlSchema();
            // Example: null or "" hides both views; any non-empty string shows them.
            boolean isEmpty = moreUrlSchema == null || moreUrlSchema.length() == 0;
            if (!isEmpty) {
                moreTitleView.setVisibility(0);
                ivArrow.setVisibility(0);
                moreTitleView.setText((CharSequence)getData().getMorePromotionTitle());
                moreTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View clickedView) {
                        Context context = HotPromotionAdapter.this.getContext();
                        Intrinsics.checkExpressionValueIsNotNull(context, "context");
                        // Reads the schema at click time, so the link opened comes from the latest
                        // data.
                        ZaltalinRouterKt.openUriString$default(context, getData().getMoreUrlSchema(), 0, 0, 6, null);
                        StatisticsLogger.INSTANCE.newEventBuilder().setBid("b_jez3y9ky").setCid("homepage_zaltalin").sendClick();
                    }
                });
                // Header exposure is registered only when the "more" link is shown.
                this.registerAction(position, PromotionHeadExposureAction.instance);
            } else {
                // 8 is View.GONE, so the hidden views take no space; the 0 used above is
                // View.VISIBLE.
                moreTitleView.setVisibility(8);
                ivArrow.setVisibility(8);
            }
        } else if (groupPosition == 1 && view instanceof PromotionItemView2 && getData().getPromotionList() != null && position >= 0 && position < getData().getPromotionList().size()) {
            PromotionItemView2 itemView = (PromotionItemView2)view;
            itemView.bindItem(getData().getPromotionList().get(position), false);
            itemView.setClickCallback(new PromotionClickAction(position));
            // The last item hides its divider; with 3 promotions, position 2 hides it while
            // positions 0 and 1 show it. The value is set in both cases so a view never keeps a
            // divider state from an earlier bind.
            if (position == getData().getPromotionList().size() - 1) {
                ((PromotionItemView2)view).setDividerVisible(false);
            } else {
                ((PromotionItemView2)view).setDividerVisible(true);
            }

            this.registerAction(position, new PromotionExposureAction(position));
        }

    }

    @Override
    public int getSectionCount() {
        // Two sections (header and items) when the list has entries, otherwise 0.
        return this.getData() != null && this.getData().getPromotionList() != null && !this.getData().getPromotionList().isEmpty() ? 2 : 0;
    }

    @Override
    public int getChildCount(int groupPosition) {
        int count;
        if (groupPosition == 0) {
            count = 1;
        } else {
            // Section 1 has one row per promotion, or 0 when the list is null; section 0 always
            // has 1.
            if (this.getData().getPromotionList() == null) {
                return 0;
            }

            count = this.getData().getPromotionList().size();
        }

        return count;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return groupPosition == 0 ? this.headViewType : this.itemViewType;
    }


}
