/*
 * Builds the rows of a list from one FocusVo. Position 0 is a header with the item's title, type,
 * date and content plus a banner ad. Then comes one row per topic, then a single ad row when there
 * is at least one topic, then one row per unit listing its articles. getCount, getItemViewType and
 * getView each work out the row kind from the position and the topic count, so all three must
 * agree on this layout. Tapping a topic or an article opens ZaltalinWebActivity with a URL built
 * from the hosting BaseActivity's token. The shop collect buttons hand off to LisCollectShop and
 * LisUnCollectShop.
 */
package tw.com.zaltalin.ipeenapp.view.top;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.ImageLoader;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.view.BaseActivity;
import tw.com.zaltalin.ipeenapp.view.ZaltalinWebActivity;
import tw.com.zaltalin.ipeenapp.view.shop.LisGotoPOI;
import tw.com.zaltalin.ipeenapp.vo.FocusTopicVo;
import tw.com.zaltalin.ipeenapp.vo.FocusUnitArticleVo;
import tw.com.zaltalin.ipeenapp.vo.FocusUnitVo;
import tw.com.zaltalin.ipeenapp.vo.FocusVo;
import tw.com.zaltalin.ipeenapp.vo.ShopVo;

public class DsAdsFocusDetail extends BaseAdapter {

    Context mContext;
    private FocusVo mVo;
    /**
     * Cached once in the constructor; every position-to-index calculation below depends on the
     * lengths of these two arrays.
     */
    private FocusTopicVo[] mFocusTopicVos;
    private FocusUnitVo[] mFocusUnitVos;

    /**
     * vo, its topics array and its units array must all be non-null, because their lengths are
     * read later without checks.
     */
    public DsAdsFocusDetail(Context context, FocusVo vo) {
        mContext = context;
        mVo = vo;
        mFocusTopicVos = mVo.getTopics();
        mFocusUnitVos = mVo.getUnits();
    }

    /**
     * Ignores convertView and inflates a fresh row_ad view on every call, so each bind of the ad
     * row starts a new ad request.
     */
    private View _createADView(ViewGroup parent, View convertView) {
        View adView = null;
        adView = LayoutInflater.from(mContext).inflate(R.layout.row_ad, parent, false);
        AdView adView1 = (AdView)adView.findViewById(R.id.adView);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        adView1.loadAd(adRequest1);
        return adView;
    }

    /**
     * Reuses convertView when given. The type label ends up with the text and colour from
     * _getTypeText and _getTypeColor, and both need a non-null type.
     */
    private View _createHeaderView(ViewGroup parent, View convertView) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.row_ads_focus_header, parent, false);
        }

        ((TextView)view.findViewById(R.id.header_title)).setText(mVo.getTitle());
        ((TextView)view.findViewById(R.id.type)).setText(mVo.getType());
        ((TextView)view.findViewById(R.id.date)).setText(mVo.getDate());
        ((TextView)view.findViewById(R.id.header_content)).setText(mVo.getContent());
        ((TextView)view.findViewById(R.id.type)).setText(_getTypeText(mVo.getType()));
        ((TextView)view.findViewById(R.id.type)).setTextColor(_getTypeColor(mVo.getType()));

        // The header layout also holds an AdView; a new request is issued each time the header is
        // bound.
        AdView adView1 = (AdView)view.findViewById(R.id.adView);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        adView1.loadAd(adRequest1);
        return view;
    }

    private View _createTopicsView(ViewGroup parent, View convertView, int position) {

        // Position 0 is the header, so topic rows are offset by one: position 1 shows topic 0.
        FocusTopicVo topicVo = mFocusTopicVos[position - 1];
        ShopVo shopVo = topicVo.getShop();
        View view = convertView;
        // The holder is built only when a view is first inflated. Recycled views already carry it
        // as their tag, and getItemViewType 1 ensures convertView is a topic row.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.row_ads_focus_topic, parent, false);
            TopicsViewHolder h = new TopicsViewHolder();
            h.subTitle = (TextView)view.findViewById(R.id.subTitle);
            h.title = (TextView)view.findViewById(R.id.title);
            h.content = (TextView)view.findViewById(R.id.content);
            h.wholeView = view.findViewById(R.id.whole_view);
            h.img = (ImageView)view.findViewById(R.id.image);
            h.shopView = view.findViewById(R.id.shop_row);
            h.shopName = (TextView)view.findViewById(R.id.shop_name);
            h.shopDistrict = (TextView)view.findViewById(R.id.district);
            h.shopBonus = (TextView)view.findViewById(R.id.shop_bonus);
            h.shopUncollectBtn = (View)view.findViewById(R.id.collect_menu_btn_uncollected_shop);
            h.shopCollectBtn = (View)view.findViewById(R.id.collect_menu_btn_collect_shop);
            view.setTag(h);

        }
        TopicsViewHolder h = (TopicsViewHolder)view.getTag();
        h.subTitle.setText(topicVo.getSubTitle());
        h.title.setText(topicVo.getTitle());
        h.content.setText(topicVo.getContent());
        // Both branches are needed because a recycled row may still show the shop from a previous
        // topic.
        if (shopVo != null) {
            _setShopRowView(view, shopVo);
        } else {
            _hideShopRowView(view);
        }
        // A new listener is set on each bind so a recycled row opens the topic it currently shows.
        h.wholeView.setOnClickListener(new LisTopicItemClicked(topicVo));

        ImageLoader.getInstance().displayImage(topicVo.getPhoto(), h.img);
        return view;
    }

    private void _hideShopRowView(View view) {
        TopicsViewHolder h = (TopicsViewHolder)view.getTag();
        h.shopView.setVisibility(View.GONE);
    }

    /**
     * Expects a view whose tag is a TopicsViewHolder, meaning one created by _createTopicsView.
     */
    private void _setShopRowView(View view, ShopVo shop) {
                                                       TopicsViewHolder h = (TopicsViewHolder)view.getTag();
                                                       View v = h.shopView;

        v.setVisibility(View.VISIBLE);
        v.setOnClickListener(new LisGotoPOI(shop.getsId()));
        h.shopName.setText(shop.getName());

        // A null city or post area counts as empty. For example, city "A" with a null post area
        // shows "A " with a trailing space.
        String city = shop.getCity() == null ? "" : shop.getCity();
        String district = shop.getPostArea() == null ? "" : shop.getPostArea();

        // The bar visibility set in this branch is overwritten by the feedback check below, so on
        // screen the bar follows isHasFeedBack.
        if (city.equals("") && district.equals("")) {
            h.shopDistrict.setText("");
            view.findViewById(R.id.bar).setVisibility(View.INVISIBLE);
        } else {
            h.shopDistrict.setText(city + " " + district);
            view.findViewById(R.id.bar).setVisibility(View.VISIBLE);
        }

        // set bonus text & visibility
        if (shop.isHasFeedBack()) {
            view.findViewById(R.id.bar).setVisibility(View.VISIBLE);
            h.shopBonus.setVisibility(View.VISIBLE);
            // The bonus string resource is formatted with the shop's feedback value as its
            // argument.
            h.shopBonus.setText(mContext.getResources().getString(R.string.bonus, shop.getFeedback()));
        } else {
            view.findViewById(R.id.bar).setVisibility(View.INVISIBLE);
            h.shopBonus.setVisibility(View.INVISIBLE);
        }


        // set collect button
        h.shopUncollectBtn.setOnClickListener(new LisUnCollectShop(shop));
        // New listeners are set on each bind so recycled rows act on the shop they display.
        h.shopCollectBtn.setOnClickListener(new LisCollectShop(shop));



        // Exactly one of the two buttons is visible, chosen by the shop's collected flag.
        if (shop.isCollected()) {
            h.shopCollectBtn.setVisibility(View.GONE);                
            h.shopUncollectBtn.setVisibility(View.VISIBLE);
        } else {
            h.shopUncollectBtn.setVisibility(View.GONE);
            h.shopCollectBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the topic for the row it was bound to. onClick casts mContext to BaseActivity to get
     * the token, so the adapter must be created with a BaseActivity.
     */
    class LisTopicItemClicked implements android.view.View.OnClickListener {
        private FocusTopicVo topicVo;

        public LisTopicItemClicked(FocusTopicVo topicVo) {
            this.topicVo = topicVo;
        }

        @Override
        public void onClick(View v) {
            ZaltalinWebActivity.openMe(mContext, topicVo.getTitle(),
                ZaltalinWebActivity.composeUrl(((BaseActivity)mContext).getToken(), topicVo.getMore()));
        }

    }

    /**
     * Caches the findViewById lookups of a topic row, stored as the row's tag.
     */
    public class TopicsViewHolder {
        TextView subTitle;
        TextView title;
        TextView content;

        ImageView img;
        View wholeView;

        View shopView;
        TextView shopName;
        TextView shopDistrict;
        TextView shopBonus;
        View shopUncollectBtn;
        View shopCollectBtn;
    }

    /**
     * Never reuses convertView. Each call inflates the unit row and one entry per article and adds
     * them to article_group.
     */
    private View _createUnitsView(ViewGroup parent, View convertView, int position) {

        // The header and, when present, ad rows are subtracted: with 3 topics, position 5 maps to unit 0.
        FocusUnitVo unitVos = mFocusUnitVos[position - mFocusTopicVos.length - (mFocusTopicVos.length > 0 ? 2 : 1)];

        FocusUnitArticleVo[] articleVos = unitVos.getArticles();

        View view = null;

        view = LayoutInflater.from(mContext).inflate(R.layout.row_ads_focus_unit, parent, false);
        // A unit with no articles still takes a list position, but its row is hidden.
        if (articleVos.length == 0) {
            view.setVisibility(View.GONE);
            return view;
        }
        ((TextView)view.findViewById(R.id.subTitle)).setText(unitVos.getUnitName());
        ViewGroup articleGroup = (ViewGroup)view.findViewById(R.id.article_group);
        for (int i = 0, len = articleVos.length; i < len; i++) {
            // Final copies are needed so the anonymous click listener can capture the array and
            // the index.
            final FocusUnitArticleVo [] finalArticleVos = articleVos;
            final int finalI = i;
            View entry = LayoutInflater.from(mContext).inflate(R.layout.row_ads_focus_unit_entry, articleGroup, false);
            ((TextView)entry.findViewById(R.id.title)).setText(articleVos[i].getTitle());
            ((TextView)entry.findViewById(R.id.content)).setText(articleVos[i].getContent());
            ImageView img = (ImageView)entry.findViewById(R.id.image);
            ImageLoader.getInstance().displayImage(articleVos[i].getPhoto(), img);
            entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ZaltalinWebActivity.openMe(mContext, finalArticleVos[finalI].getTitle(),
                        ZaltalinWebActivity.composeUrl(((BaseActivity)mContext).getToken(), finalArticleVos[finalI].getMore()));
                }
            });
            articleGroup.addView(entry);

        }
        return view;
    }

    /**
     * Only the exact string "FOOD" gets the first colour; any other type gets the second. A null
     * type throws.
     */
    private int _getTypeColor(String type) {
        int foodColor = 0xFFC9000A;
        int otherColor = 0xFF0F8D9C;
        return type.equals("FOOD") ? foodColor : otherColor;
    }

    /**
     * Same rule as _getTypeColor: "FOOD" picks the food label and every other value the beverage
     * label.
     */
    private String _getTypeText(String type) {
        return type.equals("FOOD") ? mContext.getResources().getString(R.string.char_category_all_food) : mContext
            .getResources().getString(R.string.char_category_all_beverage);

    }

    @Override
    public int getCount() {
        // Example: 3 topics and 2 units give 3+2+1+1 = 7 rows; 0 topics and 2 units give 3,
        // because the ad row is left out.
        return mVo.getTopics().length + mVo.getUnits().length + 1 + (mVo.getTopics().length > 0 ? 1 : 0); // +
                                                                       // 1
                                                                       // for
                                                                       // header
                                                                       // view
                                                                       // and
                                                                       // +
                                                                       // 1
                                                                       // for
                                                                       // ad
                                                                       // view
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, autoboxed, not a data object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 3 topics: position 0 gives 0, positions 1–3 give 1, and position 4 onward
        // gives 2. The ad row and unit rows share type 2, and neither builder reuses convertView.
        return position == 0 ? 0 : (position <= mFocusTopicVos.length && position > 0) ? 1 : 2;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the three values getItemViewType can return.
        return 3;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Example with 0 topics: position 0 is the header and every later position is a unit, and
        // _createUnitsView then subtracts only 1.
        return position == 0 ? _createHeaderView(parent, convertView) : (position <= mFocusTopicVos.length
            && position > 0) ? _createTopicsView(parent, convertView, position) :
            (position > 0 && mFocusTopicVos.length > 0 && (position == mFocusTopicVos.length+1)) ? _createADView(parent, convertView) :
            _createUnitsView(parent, convertView, position);
    }
}
