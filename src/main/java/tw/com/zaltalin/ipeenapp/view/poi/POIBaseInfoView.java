/*
 * Fills a point-of-interest summary panel from a PoiDisplay and turns taps on its rows into
 * actions. The constructor inflates the layout and wires four click targets. injectData then reads
 * the Poi's category, warning, review, user action, price, today's open info, phone and address,
 * and records three flags that onClick consults later. injectData must run before any tap, since
 * onClick and showOpenTimeDetailView read mPoi and those flags. The hosting Context has to be a
 * POIBaseActivity, because taps on the hours rows and the score row cast to it.
 */
package tw.com.zaltalin.ipeenapp.view.poi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Map;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.model.constants.ZaltalinStar;
import tw.com.zaltalin.ipeenapp.model.constants.ReviewStar;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.vo.poi.BusinessHours;
import tw.com.zaltalin.ipeenapp.vo.poi.Category;
import tw.com.zaltalin.ipeenapp.vo.poi.OpenInfo;
import tw.com.zaltalin.ipeenapp.vo.poi.Poi;
import tw.com.zaltalin.ipeenapp.vo.poi.PoiDisplay;
import tw.com.zaltalin.ipeenapp.vo.poi.Review;
import tw.com.zaltalin.ipeenapp.vo.poi.UserAction;

public class POIBaseInfoView extends LinearLayout implements View.OnClickListener{

    private static final String TAG = POIBaseActivity.class.getSimpleName();
    private final POIBaseInfoView mThis = this;
    private Poi mPoi;
    private TextView mPoiTag;
    private TextView mCommentCount;
    private ImageView mTotalScore;
    private ImageView mMyScore;
    private TextView mAverageCost;
    private ImageView mOpenIcon;
    private TextView mOpenTime;
    private TextView mRestTime;
    private TextView mPoiTel;
    private TextView mPoiAddr;
    private TextView mPoiWarning;
    private View mTagBlock;
    private View mOpenTimeBlock;
    private View mRestTimeBlock;
    private View mCalloutBlock;
    private RelativeLayout mMyScoreLayout;
    /**
     * Weekday labels from resources; the open-hours text in injectData indexes them Monday-first
     * from 0.
     */
    private String[] mWeekDayChineae;
    private View mIconCopyAddr;
    private View mFuncCopyaddress;
    private View mIconCallout;
    /**
     * Request code passed along when the opening-hours detail screen is started for a result.
     */
    public static final int REQUEST_CODE_OPENTIME = 2000;
    /**
     * These three flags are recomputed on every injectData call and gate the matching onClick
     * branches; they stay false until data is injected.
     */
    private boolean openTimeclickable;
    private boolean restTimeclickable;
    private boolean mCalloutable;

    public POIBaseInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Inflates view_ipn_base_info into this layout and caches its child views. The address row
     * gets its listener later in injectData, and only when an address exists.
     */
    private void initView() {
        inflate(getContext(), R.layout.view_ipn_base_info, this);
        mPoiTag = (TextView) findViewById(R.id.tv_ipn_poi_tag);
        mCommentCount = (TextView) findViewById(R.id.tv_ipn_comment);
        mTotalScore = (ImageView) findViewById(R.id.iv_ipn_total_score);
        mMyScore = (ImageView) findViewById(R.id.iv_ipn_my_score);
        mAverageCost = (TextView) findViewById(R.id.tv_ipn_average_cost);
        mOpenIcon = (ImageView) findViewById(R.id.iv_ipn_open_icon);
        mOpenTime = (TextView) findViewById(R.id.tv_ipn_open_time);
        mRestTime = (TextView) findViewById(R.id.tv_ipn_rest_time);
        mOpenTimeBlock = findViewById(R.id.ll_ipn_open_time_block);
        mRestTimeBlock = findViewById(R.id.ll_ipn_rest_time_block);
        mPoiTel = (TextView) findViewById(R.id.tv_ipn_tel);
        mPoiAddr = (TextView) findViewById(R.id.tv_ipn_addr);
        mPoiWarning = (TextView) findViewById(R.id.tv_ipn_warning);
        mWeekDayChineae = getResources().getStringArray(R.array.name_weekdays);
        mIconCopyAddr = findViewById(R.id.iv_ipn_copy_addr);
        mFuncCopyaddress = findViewById(R.id.ll_ipn_copy_addr);
        mIconCallout = findViewById(R.id.iv_ipn_call);
        mCalloutBlock = findViewById(R.id.ll_ipn_call);
        mTagBlock = findViewById(R.id.layout_tag);
        mMyScoreLayout = (RelativeLayout)findViewById(R.id.rl_my_score);

        mOpenTimeBlock.setOnClickListener(mThis);
        mRestTimeBlock.setOnClickListener(mThis);
        mCalloutBlock.setOnClickListener(mThis);
        mMyScoreLayout.setOnClickListener(mThis);
    }

    /**
     * Starts the opening-hours detail screen with today's OpenInfo only when clickable is true.
     * Both the opening-time and rest-time rows route here, each with its own flag and its own
     * block as the passed view.
     */
    private void showOpenTimeDetailView(View v, boolean clickable){
        if(clickable){
            Intent intent = new Intent(getContext(), ActPOIOpenTimeInfo.class);
            intent.putExtra("openInfo", mPoi.getTodayOpenInfo());
            ((POIBaseActivity) getContext()).doStartActivityForResult(intent, REQUEST_CODE_OPENTIME, v,"tn_open_time");
        }
    }

    public void injectData(PoiDisplay poi){
        mPoi = poi.getPoi();
        Category c = mPoi.getCategory();
        // Shows the master category name only when the category, its master and that master's name
        // are all present and non-empty; otherwise the whole tag block is removed from the layout
        // with GONE.
        if(c != null && (c == null || c.getMaster() != null && (c.getMaster() == null || !SystemUtil.isEmpty(c.getMaster().getName())))){
            mPoiTag.setText(c.getMaster().getName());
        }else{
            mTagBlock.setVisibility(GONE);
        }
        String warning = mPoi.getWarning();
        boolean isWarningExist = !SystemUtil.isEmpty(warning);
        // INVISIBLE rather than GONE keeps the warning's space in the layout when there is no
        // warning.
        mPoiWarning.setVisibility(isWarningExist? VISIBLE : INVISIBLE);
        if(isWarningExist){
            mPoiWarning.setText(warning);
        }

        Review r = mPoi.getReview();
        String totalReview = "0";
        if(r != null){
            if(r != null){
                try {
                    // Formats with grouping separators, e.g. 1234 becomes "1,234"; if formatting
                    // throws, the count stays "0" and the value is only logged.
                    totalReview = new DecimalFormat("#,##0").format(r.getTotalReview());
                } catch (Exception e) {
                    AppLog.d(TAG, "r.getTotalReview()===>" + r.getTotalReview());
                }
            }
            // A count of "0" leaves the text blank instead of showing a zero-comment label.
            mCommentCount.setText("0".equals(totalReview) ? "" : getResources().getString(R.string.poi_base_info_view_comment_count, totalReview));
            if(r.getStar() != null){
                ZaltalinStar star = ZaltalinStar.getStatus(r.getStar());
                mTotalScore.setImageResource(star.getResIconPoi());
            }
        }
        UserAction ua = mPoi.getUserAction();
        boolean isReviewed = false;
        if(ua != null){
            isReviewed = ua.isReviewed();
        }
        // The user's own score icon is set only if the user action says the place was reviewed;
        // otherwise mMyScore keeps the image the layout gave it.
        if(isReviewed){
            ReviewStar star = ReviewStar.getStatus(ua.getUserStar());
            mMyScore.setImageResource(star.getResIconPoi());
        }

        // set price
        String priceStr = mPoi.getAveragePrice() == 0?
                getResources().getString(R.string.poi_base_info_view_none_price):
                getResources().getString(R.string.poi_base_info_view_average_cost, new DecimalFormat("#,##0").format(mPoi.getAveragePrice()));
        // A price of 0 shows the none-price string; any other price is grouped, e.g. 1500 as
        // "1,500", inside the average-cost string.
        mAverageCost.setText(priceStr);

        // set openTime & restTime & openStatus

        OpenInfo oi = mPoi.getTodayOpenInfo();
        // The open icon is hidden first and shown only when today's OpenInfo has a non-null open
        // status, using the on or off drawable accordingly.
        mOpenIcon.setVisibility(INVISIBLE);
        if(oi != null && oi.isOpenStatus() != null){
            mOpenIcon.setImageDrawable(oi.isOpenStatus() ? getResources().getDrawable(R.drawable.poi_open_status_on) : getResources().getDrawable(R.drawable.poi_open_status_off));
            mOpenIcon.setVisibility(VISIBLE);
        }

        String nullText = getResources().getString(R.string.poi_base_info_view_none_text);

        BusinessHours[] openTime = null;
        String openTimeStr = "";
        Map<Integer, BusinessHours[]> map = null;
        openTimeclickable = false;
        if(oi != null){
            map = oi.getOpenTime();
            // The row counts as clickable whenever the weekly map has any entry, even if today's
            // entry is missing; in that case the text is empty but still set on two lines.
            openTimeclickable = (map != null && !map.isEmpty());
            if(openTimeclickable){
                Calendar calendar = Calendar.getInstance();
                // Calendar numbers Sunday as 1 through Saturday as 7; this remaps to Monday 1
                // through Sunday 7 to match the map keys. For example, Wednesday is 4, becomes 3,
                // and selects label index 2.
                int dayNum = calendar.get(Calendar.DAY_OF_WEEK);
                if(dayNum == Calendar.SUNDAY){
                    dayNum = 7;
                }else{
                    dayNum--;
                }
                openTime = map.get(dayNum);
                if(openTime == null || openTime.length == 0){
                    openTimeStr = "";
                }else{
                    // Builds the weekday label, a newline, then each range as start~end followed
                    // by "、"; the last character is trimmed, so ranges 11:00 to 14:00 and 17:00 to
                    // 21:00 give a second line of 11:00~14:00、17:00~21:00.
                    openTimeStr = mWeekDayChineae[dayNum - 1] + "\n";
                    for(BusinessHours h : openTime){
                        openTimeStr += h.getStartTime() + "~" + h.getEndTime() + "、";
                    }
                    openTimeStr = openTimeStr.substring(0, openTimeStr.length() - 1);
                }
            }
        }
        if(openTimeclickable){
            mOpenTime.setLines(2);
            mOpenTime.setText(openTimeStr);
        }else{
            mOpenTime.setLines(1);
            mOpenTime.setText(nullText);
            mOpenTime.setTextColor(getResources().getColor(R.color.poi_base_info_view_none_text));
        }
        String restTimeStr = null;
        if(oi != null){
            restTimeStr = oi.getPublicHolidays();
        }
        // The rest-time row is clickable only when today's public holiday text is non-empty; when
        // clickable it opens the same hours detail screen as the opening-time row.
        restTimeclickable = !SystemUtil.isEmpty(restTimeStr);
        if(restTimeclickable){
            mRestTime.setText(restTimeStr);
        }else{
            mRestTime.setText(nullText);
            mRestTime.setTextColor(getResources().getColor(R.color.poi_base_info_view_none_text));
        }

        // tel & addr

        if(SystemUtil.isEmpty(mPoi.getTel())){
            // With no phone number the call icon is hidden and mCalloutable blocks the dial branch
            // in onClick.
            mCalloutable = false;
            mPoiTel.setText(nullText);
            mIconCallout.setVisibility(INVISIBLE);
        }else{
            mCalloutable = true;
            mPoiTel.setText(mPoi.getTel());
        }
        // The copy listener is attached only when an address is present; with none, the copy icon
        // is removed with GONE and the row stays inert.
        if(SystemUtil.isEmpty(mPoi.getAddress())){
            mPoiAddr.setText(nullText);
            mIconCopyAddr.setVisibility(GONE);
        }else{
            mPoiAddr.setText(mPoi.getAddress());
            mFuncCopyaddress.setOnClickListener(mThis);
        }

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        String str;
        // Dispatches on the tapped view's id; each id here matches a listener registered in
        // initView or injectData.
        switch (v.getId()){
            case R.id.ll_ipn_open_time_block:
                showOpenTimeDetailView(mOpenTimeBlock, openTimeclickable);
                break;
            case R.id.ll_ipn_rest_time_block:
                showOpenTimeDetailView(mRestTimeBlock, restTimeclickable);
                break;
            case R.id.ll_ipn_copy_addr:
                // Copies the current address to the clipboard, passing the clipboard string
                // resource as the third argument.
                SystemUtil.copyToClipboard(getContext(), mPoi.getAddress(), getResources().getString(R.string.poi_base_info_view_clipboard));
                break;
            case R.id.ll_ipn_call:
                if(mCalloutable){
                    // ACTION_DIAL opens the dialer with the number filled in rather than placing
                    // the call; the number goes through replaceMobileSpecialChar before it is put
                    // into the tel: URI.
                    intent = new Intent(Intent.ACTION_DIAL);
                    str = "tel:" + SystemUtil.replaceMobileSpecialChar(mPoi.getTel());
                    intent.setData(Uri.parse(str));
                    try {
                        getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        AppLog.e(TAG, "error", e);
                    }
                }
                break;
            // Tapping the my-score area hands off to the host activity's review flow.
            case R.id.rl_my_score:
                ((POIBaseActivity)getContext()).doReviewPOI();
                break;
        }
    }
}
