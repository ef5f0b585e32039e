/*
 * Shows a user-recommendation block with up to three ranked entries (gold, silver, copper) and an
 * optional "more" link. initView inflates the layout and caches its children once per constructor.
 * injectData then reads the Poi and Display from a PoiDisplay, and either hides the block when
 * there is no entry or no title, or sets the title, the more indicator and the ranked rows.
 * onClick relies on the mPoi, mDisplay and moreClickable values that injectData stored.
 */
package tw.com.zaltalin.ipeenapp.view.poi;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.vo.poi.Display;
import tw.com.zaltalin.ipeenapp.vo.poi.Poi;
import tw.com.zaltalin.ipeenapp.vo.poi.PoiDisplay;
import tw.com.zaltalin.ipeenapp.vo.poi.Recommand;
import tw.com.zaltalin.ipeenapp.vo.poi.UserRecommand;

/**
 * 店家詳細頁-user - recommend Block
 */
public class POIRecommendedView extends LinearLayout implements View.OnClickListener {
    /**
     * request code. recommend list.
     */
    private static final int REQUEST_CODE_RECOMMAND_LIST = 4001;

    /**
     * TextView. block title.
     */
    private TextView mTitle;

    /**
     * View. more indicator.
     */
    private View mMore;

    /**
     * view. block.
     */
    private View mBlock;

    /**
     * View. 'more' click area.
     */
    private View mMoreClickBlock;

    /**
     * entity. poi details.
     */
    private Poi mPoi;

    /**
     * entity. view of display.
     */
    private Display mDisplay;

    /**
     * flag. if can click event.
     */
    private boolean moreClickable;

    /**
     * reference. this pointer.
     */
    private final POIRecommendedView mThis = this;

    /**
     * View. Silver block.
     */
    private View mSilverBlock;

    /**
     * View. Copper block.
     */
    private View mCopperBlock;

    /**
     * TextView. Gold.
     */
    private TextView mRankgold;

    /**
     * TextView. Silver.
     */
    private TextView mRanksilver;

    /**
     * TextView. Copper.
     */
    private TextView mRankcopper;

    /**
     * View. Gold split.
     */
    private View mRankgoldLine;

    /**
     * View. Silver split.
     */
    private View mRanksilverLine;

    /**
     * Each constructor hands off to initView, so the child views exist whether the view is built
     * from code or from XML.
     */
    public POIRecommendedView(Context context) {
        super(context);
        initView();
    }

    public POIRecommendedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public POIRecommendedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Initialize view.
     */
    private void initView() {
        // define root
        inflate(getContext(), R.layout.view_poi_recommended, this);

        // define the block
        mBlock = findViewById(R.id.view_poi_recommend_block);
        // define the view 'title'
        mTitle = (TextView) findViewById(R.id.view_poi_recommend_title);
        // define the view 'more'
        mMore = findViewById(R.id.view_poi_recommend_more);
        // define the view 'click area'
        mMoreClickBlock = findViewById(R.id.view_poi_recommend_more_click);

        // Silver
        mSilverBlock = findViewById(R.id.view_offset_recommend_silver_rank);

        // Copper
        mCopperBlock = findViewById(R.id.view_offset_recommend_copper_rank);

        // TextView. Gold
        mRankgold = (TextView) findViewById(R.id.view_offset_recommend_gold);
        // TextView. Silver
        mRanksilver = (TextView) findViewById(R.id.view_offset_recommend_silver);
        // TextView. Copper
        mRankcopper = (TextView) findViewById(R.id.view_offset_recommend_copper);

        // split line. Gold / Silver
        mRankgoldLine = findViewById(R.id.view_offset_recommend_gold_block);
        mRanksilverLine = findViewById(R.id.view_offset_recommend_silver_block);
        // bind click event
        mMoreClickBlock.setOnClickListener(mThis);
    }

    /**
     * Set object to view.
     *
     * @param data
     */
    public void injectData(PoiDisplay data) {
        // data and its Poi must be non-null, since getUserRecommand is called on mPoi without a
        // check; mDisplay may be null, which leaves the title null and so hides the block.
        mPoi = data.getPoi();
        mDisplay = data.getDisplay();

        String title = null;
        UserRecommand recommand = mPoi.getUserRecommand();
        // get recommend string
        if (null != mDisplay && false == SystemUtil.isEmpty(mDisplay.getRecommand())) {
            title = mDisplay.getRecommand();
        }

        // judge null
        if (null == recommand || null == recommand.getRecommands() || 0 == recommand.getRecommands().length || true == SystemUtil.isEmpty(title)) {
            // gone the this view
            mBlock.setVisibility(View.GONE);
            // return
            return;
        }

        Recommand[] list = recommand.getRecommands();
        mTitle.setText(title);
        // set 'more' Visibility
        moreClickable = recommand.isMore();
        // The indicator follows the isMore flag, and the same flag gates onClick, so a hidden
        // indicator also means the click area does nothing.
        mMore.setVisibility(true == moreClickable ? View.VISIBLE : View.GONE);
        // Split lines are chosen from the full count before it is clamped: for example 1 entry
        // hides the gold line, 2 entries keep the gold line and hide the silver line, and 3 or
        // more keep both.
        int ranks = list.length;
        // gone gold split line
        mRankgoldLine.setVisibility(1 == ranks ? View.GONE : View.VISIBLE);
        // gone Sliver split line
        mRanksilverLine.setVisibility(2 == ranks ? View.GONE : View.VISIBLE);
        // 需要呈現筆數
        ranks = ranks > 3 ? 3 : ranks;

        // After clamping, 5 entries become 3: the silver and copper blocks show and the loop fills
        // three rows, ignoring the rest of the list; with 2 entries only the copper block is
        // hidden.
        mSilverBlock.setVisibility(ranks > 1 ? View.VISIBLE : View.GONE);

        mCopperBlock.setVisibility(ranks > 2 ? View.VISIBLE : View.GONE);

        // Each row's text comes from the same format string, with the entry's content and total as
        // its two arguments; the switch picks the row's TextView by the entry's position in the
        // list.
        for (int i = 0; i < ranks; i++) {
            Recommand recom = list[i];
            switch (i) {
                case 0: // Gold
                    mRankgold.setText(this.getResources().getString(
                            R.string.poi_recommand_top_common_2, recom.getContent(), recom.getTotal()));
                    break;
                case 1: // Silver
                    mRanksilver.setText(this.getResources().getString(
                            R.string.poi_recommand_top_common_2, recom.getContent(), recom.getTotal()));
                    break;
                case 2: // Copper
                    mRankcopper.setText(this.getResources().getString(
                            R.string.poi_recommand_top_common_2, recom.getContent(), recom.getTotal()));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id_ = view.getId();
        // switch Event
        switch (id_) {
            // The "more" click starts the recommendation list for result, passing the store id as
            // a string and the display's recommend text as the title; the cast requires the view's
            // context to be a POIBaseActivity.
            case R.id.view_poi_recommend_more_click:
                // moreClickable stays false until injectData reads a true isMore, so clicks before
                // data arrives, or when there is nothing more, are ignored.
                if (false == moreClickable) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(getContext(), ActRecommendList.class);
                intent.putExtra("s_id", "" + mPoi.getsId());
                intent.putExtra("title", mDisplay.getRecommand());
                ((POIBaseActivity) getContext()).doStartActivityForResult(intent, REQUEST_CODE_RECOMMAND_LIST);
                break;
        }
    }
}
