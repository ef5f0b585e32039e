/*
 * Lays the categories out in rows of five cells, each row one item of the agent. The category list
 * comes from the agent's data response. getItemCount turns the list size into a row count, and
 * onBindView maps each cell of a row to a list index. A tap builds the search URL from the
 * category's ref URL and the white board as it stands at that moment, then opens it through the
 * router.
 */
package tw.com.zaltalin.android.business.search.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.agentsdk.framework.y;
import com.zaltalin.android.nethawk.bean.ZaltalinSearchCategory;
import com.zaltalin.android.nethawk.bean.ZaltalinSearchCategoryResponse;

import java.util.List;

import tw.com.zaltalin.android.base.BaseShieldAgent;
import tw.com.zaltalin.android.business.search.SearchUrlBuilder;
import tw.com.zaltalin.android.custom.navigation.ImageViewKt;
import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt;
import tw.com.zaltalin.ipeenapp.R;

/**
 * The category icons of the search page, five to a row. A tap opens the category's list with the
 * area chosen on the white board.
 */
public final class SearchCategoryAdapter extends BaseShieldAgent<ZaltalinSearchCategoryResponse> {
    private static final int COLUMNS = 5;
    private final y whiteBoard;

    public SearchCategoryAdapter(Context context, y whiteBoard) {
        super(context);
        this.whiteBoard = whiteBoard;
    }

    /**
     * Null when no response has arrived yet, and callers treat null like an empty list.
     */
    private List<ZaltalinSearchCategory> categories() {
        ZaltalinSearchCategoryResponse response = getData();
        return response == null ? null : response.getData();
    }

    @Override
    public int getItemCount() {
        List<ZaltalinSearchCategory> list = categories();
        // Rounds up: 12 categories give (12 + 4) / 5 = 3 rows, and 10 give exactly 2.
        return list == null || list.isEmpty() ? 0 : (list.size() + COLUMNS - 1) / COLUMNS;
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setBackgroundColor(0xFFFFFFFF);
        for (int i = 0; i < COLUMNS; i++) {
            View item = LayoutInflater.from(getContext()).inflate(R.layout.search_main_category_item, row, false);
            // Width 0 with weight 1 splits the row into five equal cells.
            row.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        return row;
    }

    @Override
    public void onBindView(View view, int section, int row, ViewGroup parent) {
        List<ZaltalinSearchCategory> list = categories();
        LinearLayout rowView = (LinearLayout) view;
        for (int i = 0; i < COLUMNS; i++) {
            View item = rowView.getChildAt(i);
            // With 12 categories, row 2 maps to indices 10 to 14, and the cells for 12 to 14 are
            // hidden.
            int index = row * COLUMNS + i;
            if (list == null || index >= list.size()) {
                // INVISIBLE rather than GONE keeps each empty cell's share of the width, so a
                // short last row stays aligned with the rows above. The listener is cleared as
                // well, because a row view bound earlier may still hold an earlier category's
                // action.
                item.setVisibility(View.INVISIBLE);
                item.setOnClickListener(null);
                continue;
            }
            final ZaltalinSearchCategory category = list.get(index);
            item.setVisibility(View.VISIBLE);
            ((TextView) item.findViewById(R.id.tv_category_name)).setText(category.getName());
            ImageViewKt.loadImage((ImageView) item.findViewById(R.id.iv_category_icon), category.getIcon(), 0, 0, 0, 0, 0, ImageView.ScaleType.CENTER_CROP, 0, 0, 510, null);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ZaltalinRouterKt.openUriString(v.getContext(), SearchUrlBuilder.INSTANCE.buildUrl(category.getRefUrl(), whiteBoard), -1, -1);
                }
            });
        }
    }
}
