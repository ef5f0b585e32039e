/*
 * Shows a list of search POI items as a white grid two columns wide, building the rows again on
 * each bindItems call. Each item also logs a view event when it is bound and a click event when it
 * is tapped. The constructor builds the outer vertical container and a first horizontal row.
 * bindItems fills rows, attaches each finished row to the container and starts a new row.
 */
package tw.com.zaltalin.android.business.poi.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import com.zaltalin.android.nethawk.bean.ZaltalinSearchPoiItem;
import com.meituan.android.common.statistics.entity.EventName;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import java.util.Iterator;
import java.util.List;

import tw.com.zaltalin.android.custom.tracking.StatisticsLogger;

public final class PoiNearbyGridView extends FrameLayout {

    private LinearLayout gridContainer;

    private LinearLayout itemLayout;

    public PoiNearbyGridView(Context context) {
        super(context);

        View temp = (View) org.jetbrains.anko.C$$Anko$Factories$CustomViews.INSTANCE.getVERTICAL_LAYOUT().invoke(context);
        // -1 is opaque white. The two setPadding calls each change a single side, giving 16dp at
        // the top and 16dp at the bottom.
        temp.setBackgroundColor(-1);
        temp.setPadding(temp.getPaddingLeft(), org.jetbrains.anko.DimensionsKt.dip(temp.getContext(), 16), temp.getPaddingRight(), temp.getPaddingBottom());
        temp.setPadding(temp.getPaddingLeft(), temp.getPaddingTop(), temp.getPaddingRight(), org.jetbrains.anko.DimensionsKt.dip(temp.getContext(), 16));
        org.jetbrains.anko.internals.AnkoInternals.INSTANCE.addView(context, temp);
        gridContainer = (LinearLayout) temp;
        addView(gridContainer);
        // This first row gets 8dp of top padding. The rows created later in bindItems are built
        // without it.
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setPadding(0, org.jetbrains.anko.DimensionsKt.dip(getContext(), 8), 0, 0);
        itemLayout = linearLayout;
    }

    /**
     * Clears the grid and the current row, then places items in pairs. A row is attached when an
     * odd index fills it. Example with 3 items: index 0 goes into row A; index 1 fills row A,
     * which is attached, and row B starts; index 2 is the last item and even, so a Space fills row
     * B and row B is attached. An empty list leaves the grid empty.
     */
    public final void bindItems(List<ZaltalinSearchPoiItem> data, final String poiId) {
        this.gridContainer.removeAllViews();
        itemLayout.removeAllViews();
        int index = 0;
        for (Iterator iterator = data.iterator(); iterator.hasNext(); ++index) {
            Object element = iterator.next();
            // A final copy of the loop index, because the click callback runs later and must
            // report the position the item had when it was bound.
            final int position = index;
            final ZaltalinSearchPoiItem it = (ZaltalinSearchPoiItem) element;
            PoiRecommendItemView itemView = new PoiRecommendItemView(getContext());
            itemView.bindData(it, (Function0) (new Function0<Unit>() {

                @Override
                public Unit invoke() {
                    // The click event carries the page's poi_id, the item's grid position and the
                    // poi id of the tapped item.
                    StatisticsLogger.INSTANCE.newEventBuilder().setCid("poidetail_zaltalin").setBid("b_nx8e0h97").setEventName(EventName.CLICK).putLabel("poi_id", poiId).putLabel("position_id", Integer.valueOf(position)).putLabel("click_poi_id", Integer.valueOf(it.getPoiId())).send();
                    return Unit.INSTANCE;
                }
            }));
            // The view event is sent for every item during binding, not when the item scrolls into
            // view.
            StatisticsLogger.INSTANCE.newEventBuilder().setCid("poidetail_zaltalin").setBid("b_2ialph5c").setEventName(EventName.MODEL_VIEW).putLabel("poi_id", poiId).putLabel("position_id", Integer.valueOf(index)).putLabel("view_poi_id", Integer.valueOf(it.getPoiId())).send();
            // Zero width with weight 1 makes the two cells in a row share its width equally.
            itemView.setLayoutParams(new LinearLayout.LayoutParams(0, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
            itemLayout.addView(itemView);
            if (index % 2 == 1) {
                this.gridContainer.addView(itemLayout);
                itemLayout = new LinearLayout(getContext());
                itemLayout.setOrientation(LinearLayout.HORIZONTAL);
            }

            // When the list has an odd length, the last item is alone. A Space with the same
            // weight keeps that item at half width, and the half-filled row is attached here
            // because no odd index will attach it.
            if (index % 2 == 0 && index == data.size() - 1) {
                Space space = new Space(getContext());


                space.setLayoutParams(new LinearLayout.LayoutParams(0, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));

                itemLayout.addView(space);
                this.gridContainer.addView(itemLayout);
            }
        }
    }
}
