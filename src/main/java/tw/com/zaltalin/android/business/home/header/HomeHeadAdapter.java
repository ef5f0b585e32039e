/*
 * Builds the single home-page header row from one ZaltalinIndexTopModuleData: a city label, a
 * background image, a search hint and a row of tab icons. createView inflates the layout, keeps
 * four of its views in fields and sets the search-hint and city click handlers. bindView then
 * fills those kept views, so createView must run before bindView or getSearchHintView, which throw
 * on an unset field. With no data, bindView shows the default background drawable, an empty hint
 * and an empty icon row. Both methods also send tracking events through StatisticsLogger.
 */
package tw.com.zaltalin.android.business.home.header;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltalin.android.nethawk.bean.ZaltalinIndexTabIcon;
import com.zaltalin.android.nethawk.bean.ZaltalinIndexTopModuleData;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.TuplesKt;
import java.util.ArrayList;

import tw.com.zaltalin.android.base.BaseShieldAgent;
import tw.com.zaltalin.android.base.LoginManager;
import tw.com.zaltalin.android.business.home.widget.TabIconView;
import tw.com.zaltalin.android.custom.city.CityManager;
import tw.com.zaltalin.android.custom.navigation.ImageViewKt;
import tw.com.zaltalin.android.custom.navigation.ZaltalinRouterKt;
import tw.com.zaltalin.android.custom.tracking.StatisticsLogger;
import tw.com.zaltalin.ipeenapp.R;

public final class HomeHeadAdapter extends BaseShieldAgent<ZaltalinIndexTopModuleData> {
    /**
     * Set by createView; bindView writes the joined area and city names into it.
     */
    public TextView cityView;

    /**
     * Set by createView; shows the image at the data's background URL, or the default drawable
     * when there is no data.
     */
    public ImageView headBgView;

    /**
     * Set by createView; its current text is both the query handed to the search screen and the
     * title label in the tracking events.
     */
    public TextView searchHintView;

    /**
     * Set by createView; bindView clears it and adds one TabIconView per tab icon.
     */
    public LinearLayout bottomLayout;

    /**
     * Drawable shown when there is no data; the search click also stores this id as text when
     * there is no background URL.
     */
    private final int defaultBgResId;

    public HomeHeadAdapter(Context context) {
        super(context);
        this.defaultBgResId = R.drawable.home_head_default_bg;
    }

    @Override
    public View createView(ViewGroup parent, int childType) {
        // Inflated without attaching (attachToRoot false), so the caller decides where the row
        // goes while parent still supplies the layout params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.home_head_layout, parent, false);
        this.cityView = (TextView) view.findViewById(R.id.tv_home_head_city);
        this.headBgView = (ImageView) view.findViewById(R.id.iv_home_head_bg);
        this.searchHintView = (TextView) view.findViewById(R.id.tv_search_hint);
        // Reads getData() at click time, so the stored background follows the latest bind rather
        // than the data present when the listener was set.
        this.searchHintView.setOnClickListener((new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                ZaltalinIndexTopModuleData data = getData();
                // Stays 0 while a non-empty URL exists, and 0 is the signal further down to store
                // the URL itself instead of a resource id.
                int defaultBgViewResId = 0;
                String backgroundUrl = "";
                if (data != null) {
                    String picUrl = data.getBackgroundPicUrl();
                    if (picUrl != null) {
                        backgroundUrl = picUrl;
                    }
                }

                // Example: null data, a null getBackgroundPicUrl() or "" all leave backgroundUrl
                // empty, so the default drawable id is used; a non-empty URL keeps the id at 0.
                if (TextUtils.isEmpty(backgroundUrl)) {
                    defaultBgViewResId = defaultBgResId;
                }

                // Stores the header background: its URL, or the default drawable id when there is none.
                if (defaultBgViewResId == 0) {
                    LoginManager.INSTANCE.setToken(backgroundUrl);
                } else {
                    LoginManager.INSTANCE.setToken(String.valueOf(defaultBgViewResId));
                }

                Context context = getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "context");
                // Opens search with the hint text shown at this moment, so the search screen
                // starts from what the header displayed.
                ZaltalinRouterKt.openSearch$default(context, 0, null, getSearchHintView().getText().toString(), 1, 3, (Object) null);
                // The same bid and cid are reported twice: once as a tag update carrying module
                // and title, once as a click event with the title label.
                StatisticsLogger.INSTANCE.updateTag2("homepage_zaltalin", MapsKt.mapOf(TuplesKt.to("module", "search"), TuplesKt.to("title", getSearchHintView().getText().toString()), TuplesKt.to("bid", "b_567jb5od")));
                StatisticsLogger.INSTANCE.newEventBuilder().setBid("b_567jb5od").setCid("homepage_zaltalin").putLabel("title", getSearchHintView().getText().toString()).sendClick();
            }
        }));
        // Unlike the three lookups above, this one is checked for null before the cast.
        View bottomLayout = view.findViewById(R.id.ll_home_head_bottom);
        Intrinsics.checkExpressionValueIsNotNull(bottomLayout, "view.findViewById(R.id.ll_home_head_bottom)");
        this.bottomLayout = (LinearLayout) bottomLayout;
        // The click listener sits on the whole city container, not only on its text.
        view.findViewById(R.id.ll_home_head_city).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Context context = getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "context");
                ZaltalinRouterKt.openCityList(context);
                StatisticsLogger.INSTANCE.newEventBuilder().setBid("b_0ojdorjr").setCid("homepage_zaltalin").sendClick();
            }
        });
        return view;
    }

    @Override
    public void bindView(View view, int groupPosition, int childType, ViewGroup viewGroup) {
        // Collects area name, then city name, in display order; either being null throws a
        // NullPointerException before anything is shown.
        ArrayList<String> cityParts = new ArrayList<>();
        String cityName = CityManager.Companion.getInstance().getCity().getCountryAreaName();
        if (cityName == null)
            Intrinsics.throwNpe();

        cityParts.add(cityName);
        cityName = CityManager.Companion.getInstance().getCity().getCityName();
        if (cityName == null)
            Intrinsics.throwNpe();

        cityParts.add(cityName);
        TextView cityView = this.cityView;
        if (cityView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCityView");
        }

        // The separator is the string resource padded with one space on each side.
        String separator = " " + this.getContext().getString(R.string.common_dot_separator) + " ";
        StringBuilder sb = new StringBuilder();
        boolean first = true;

        // Empty parts are skipped and the separator goes only between kept parts. Example: ["A",
        // ""] gives "A"; ["A", "B"] gives "A", separator, "B"; two empty parts give "".
        for (String part : cityParts) {
            if (!TextUtils.isEmpty(part)) {
                if (first) {
                    first = false;
                } else {
                    sb.append(separator);
                }

                sb.append(part);
            }
        }

        String cityText = sb.toString();
        Intrinsics.checkExpressionValueIsNotNull(cityText, "sb.toString()");
        cityView.setText(cityText);
        // With data, the image, hint and icons come from it; without data, the else branch resets
        // all three so no content from an earlier bind stays on screen.
        if (this.getData() != null) {
            ImageView headBgView = this.headBgView;
            if (headBgView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mHeadBgView");
            }

            ZaltalinIndexTopModuleData data = this.getData();
            if (data == null) {
                Intrinsics.throwNpe();
            }

            // Passes the default header drawable to loadImage along with the background URL.
            ImageViewKt.loadImage(headBgView, data.getBackgroundPicUrl(), 0, 0, R.drawable.home_head_default_bg, 0, 0, null, 0, 0, 496, null);
            TextView hintView = this.searchHintView;
            if (hintView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mSearchHintView");
            }

            ZaltalinIndexTopModuleData topData = this.getData();
            if (topData == null) {
                Intrinsics.throwNpe();
            }

            hintView.setText(topData.getSearchDefaultText());
            // When the icon list is null or empty, the bottom row is left as it was.
            if (this.getData() != null && this.getData().getIndexTabIcons() != null && !this.getData().getIndexTabIcons().isEmpty()) {
                LinearLayout iconLayout = this.bottomLayout;
                if (iconLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBottomLayout");
                }

                // Cleared first so that repeated binds do not stack icons from earlier binds.
                iconLayout.removeAllViews();

                for (ZaltalinIndexTabIcon icon : this.getData().getIndexTabIcons()) {
                    Context context = this.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context, "context");
                    TabIconView tabIconView = new TabIconView(context);
                    tabIconView.setData(icon);
                    // Width 0 with weight 1 and MATCH_PARENT (-1) height gives each icon an equal
                    // share of the row; with four icons, each gets a quarter of the width.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, -1, 1.0F);
                    LinearLayout targetLayout = this.bottomLayout;
                    if (targetLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mBottomLayout");
                    }

                    targetLayout.addView((View)tabIconView, (ViewGroup.LayoutParams)lp);
                }
            }
        } else {
            ImageView headBgView = this.headBgView;
            if (headBgView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mHeadBgView");
            }

            // No data: default drawable, empty hint and an empty icon row.
            headBgView.setImageResource(this.defaultBgResId);
            TextView hintView = this.searchHintView;
            if (hintView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mSearchHintView");
            }

            hintView.setText((CharSequence)"");
            LinearLayout iconLayout = this.bottomLayout;
            if (iconLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBottomLayout");
            }

            iconLayout.removeAllViews();
        }

        // Sent on every bind; the title is the hint text just set, which is "" when there is no
        // data.
        StatisticsLogger.EventBuilder2 eventBuilder = StatisticsLogger.INSTANCE.newEventBuilder().setBid("b_fzrxpfff").setCid("homepage_zaltalin");
        TextView searchHintView = this.searchHintView;
        if (searchHintView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSearchHintView");
        }

        eventBuilder.putLabel("title", searchHintView.getText().toString()).sendModelView();
    }

    /**
     * One section with one child of type 0 whatever the data, so the header row is always present.
     */
    @Override
    public int getSectionCount() {
        return 1;
    }

    @Override
    public int getChildCount(int groupPosition) {
        return 1;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return 0;
    }



    /**
     * Throws if createView has not run yet; the search click reads the hint through this getter.
     */
    public final TextView getSearchHintView() {
        TextView hintView = this.searchHintView;
        if (hintView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSearchHintView");
        }

        return hintView;
    }

}
