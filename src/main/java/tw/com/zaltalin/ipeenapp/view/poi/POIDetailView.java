/*
 * Shows four feature tiles for a point of interest (detail, price menu, media, spotlight) and
 * opens a screen for each tile that is enabled. injectData picks an On or Off DetailFunc per tile
 * from the Poi's Premium flags and the display's premium menu text, then applies that constant's
 * icon and text colour. onClick checks the stored constant's funcOn before starting the matching
 * activity for a result. injectData must run before any tap, since onClick reads the stored
 * constants and mPoi, and the host Context must be a POIBaseActivity because every enabled tap
 * casts to it.
 */
package tw.com.zaltalin.ipeenapp.view.poi;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.vo.poi.Poi;
import tw.com.zaltalin.ipeenapp.vo.poi.PoiDisplay;
import tw.com.zaltalin.ipeenapp.vo.poi.Premium;

public class POIDetailView extends RelativeLayout implements View.OnClickListener{

    private final POIDetailView mThis = this;
    private RelativeLayout mDetailLayout;
    private RelativeLayout mPriceLayout;
    private RelativeLayout mMediaLayout;
    private RelativeLayout mFeatureLayout;
    private ImageView mDetailIcon;
    private ImageView mPriceIcon;
    private ImageView mediaIcon;
    private ImageView mSpotlightIcon;
    private TextView mDetailIconTitle;
    private TextView mPriceIconTitle;
    private TextView mediaIconTitle;
    private TextView mSpotlightIconTitle;
    private DetailFunc mDetail;
    private DetailFunc mPrice;
    private DetailFunc mMedia;
    private DetailFunc mSpotlight;
    private Poi mPoi;
    /**
     * Request codes passed with each started screen so the host can tell the results apart:
     * detail, menu, media and spotlight in that order.
     */
    public static final int REQUEST_CODE_DETAIL = 3001;
    public static final int REQUEST_CODE_MENU = 3002;
    public static final int REQUEST_CODE_MEDIA = 3003;
    public static final int REQUEST_CODE_SPOTLIGHT = 3004;

    public POIDetailView(Context context) {
        super(context);
        initView();
        // initView must run before assignEvent, because assignEvent registers listeners on the
        // layouts that initView looks up.
        assignEvent();
    }

    public POIDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        assignEvent();
    }

    public POIDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
        assignEvent();
    }

    private void assignEvent(){
        mDetailLayout.setOnClickListener(mThis);
        mPriceLayout.setOnClickListener(mThis);
        mMediaLayout.setOnClickListener(mThis);
        mFeatureLayout.setOnClickListener(mThis);
    }
    private void initView() {
        inflate(getContext(), R.layout.view_ipn_base_func, this);

        mDetailIcon = (ImageView) findViewById(R.id.iv_ipn_poi_detail);
        mDetailIconTitle = (TextView) findViewById(R.id.tv_ipn_title_poi_detail);
        mPriceIcon = (ImageView) findViewById(R.id.iv_ipn_price_menu);
        mPriceIconTitle = (TextView) findViewById(R.id.tv_ipn_title_price_menu);
        mediaIcon = (ImageView) findViewById(R.id.iv_ipn_media);
        mediaIconTitle = (TextView) findViewById(R.id.tv_ipn_title_media);
        mSpotlightIcon = (ImageView) findViewById(R.id.iv_ipn_feature);
        mSpotlightIconTitle = (TextView) findViewById(R.id.tv_ipn_title_feature);
        mDetailLayout = (RelativeLayout) findViewById(R.id.ll_ipn_poi_detail);
        mPriceLayout = (RelativeLayout) findViewById(R.id.ll_ipn_price_menu);
        mMediaLayout = (RelativeLayout) findViewById(R.id.ll_ipn_media);
        mFeatureLayout = (RelativeLayout) findViewById(R.id.ll_ipn_feature);
    }

    public void injectData(PoiDisplay poi){
        mPoi = poi.getPoi();
        Premium p = mPoi.getPremium();
        String poiDisplay = null;
        // Premium menu text is kept only when the display object exists and its text is non-empty;
        // it also decides whether the price tile can be on.
        if(poi.getDisplay() != null && !SystemUtil.isEmpty(poi.getDisplay().getPremiumMenu())){
            poiDisplay = poi.getDisplay().getPremiumMenu();
        }

        // Detail is always on. Price needs a premium that has a menu plus non-empty menu text,
        // while media and spotlight each need only a premium and their own flag, so with no
        // Premium at all those three tiles are off.
        mDetail = DetailFunc.DetailOn;
        mPrice = (p != null && p.isHasMenu() && poiDisplay != null) ? DetailFunc.PriceOn : DetailFunc.PriceOff;
        mMedia = (p != null && p.isHasMediaNews()) ? DetailFunc.MediaOn : DetailFunc.MediaOff;
        mSpotlight = (p != null && p.isHasFeature()) ? DetailFunc.SplotlightOn : DetailFunc.SpotlightOff;

        mDetailIcon.setImageResource(mDetail.imgRid);
        mDetailIconTitle.setTextColor(getResources().getColor(mDetail.colorRid));
        mPriceIcon.setImageResource(mPrice.imgRid);
        mPriceIconTitle.setTextColor(getResources().getColor(mPrice.colorRid));
        // The price tile's title is replaced by the menu text only when that text exists;
        // otherwise the layout's title stays.
        if(poiDisplay != null){
            mPriceIconTitle.setText(poiDisplay);
        }
        mediaIcon.setImageResource(mMedia.imgRid);
        mediaIconTitle.setTextColor(getResources().getColor(mMedia.colorRid));
        mSpotlightIcon.setImageResource(mSpotlight.imgRid);
        mSpotlightIconTitle.setTextColor(getResources().getColor(mSpotlight.colorRid));

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.ll_ipn_poi_detail:
                // Disabled tiles stop here, so tapping an Off tile does nothing.
                if(!mDetail.funcOn){
                    break;
                }
                intent = new Intent(getContext(), ActPOIDetail.class);
                intent.putExtra("poi", mPoi);
                ((POIBaseActivity)getContext()).doStartActivityForResult(intent, REQUEST_CODE_DETAIL, mDetailLayout, "tn_poi_detail");
                break;
            case R.id.ll_ipn_price_menu:
                if(!mPrice.funcOn){
                    break;
                }
                intent = new Intent(getContext(), ActPriceList.class);
                // The price list screen receives only the Poi's s_id, while the other screens
                // receive the whole Poi.
                intent.putExtra("s_id", mPoi.getsId());
                ((POIBaseActivity)getContext()).doStartActivityForResult(intent, REQUEST_CODE_MENU, mPriceLayout, "tn_poi_menu");
                break;
            case R.id.ll_ipn_media:
                if(!mMedia.funcOn){
                    break;
                }
                intent = new Intent(getContext(), ActMediaList.class);
                intent.putExtra("poi", mPoi);
                ((POIBaseActivity)getContext()).doStartActivityForResult(intent, REQUEST_CODE_MEDIA, mMediaLayout, "tn_poi_media");
                break;
            case R.id.ll_ipn_feature:
                if(!mSpotlight.funcOn){
                    break;
                }
                intent = new Intent(getContext(), ActFeatures.class);
                intent.putExtra("poi", mPoi);
                ((POIBaseActivity) getContext()).doStartActivityForResult(intent, REQUEST_CODE_SPOTLIGHT, mFeatureLayout, "tn_poi_spotlight");
                break;
        }
    }

    /**
     * Pairs each tile state with whether it can be tapped and its icon; colorRid is derived from
     * the flag, so every On constant uses ipn_green and every Off one ipn_white_text.
     */
    enum DetailFunc {
        DetailOn(true, R.drawable.poi_detail_on),
        DetailOff(false, R.drawable.poi_detail_off),
        PriceOn(true, R.drawable.poi_price_on),
        PriceOff(false, R.drawable.poi_price_off),
        MediaOn(true, R.drawable.poi_media_on),
        MediaOff(false, R.drawable.poi_media_off),
        SplotlightOn(true, R.drawable.poi_spotlight_on),
        SpotlightOff(false, R.drawable.poi_spotlight_off);

        boolean funcOn;
        int imgRid;
        int colorRid;

        DetailFunc(boolean on, int imgRId){
            funcOn = on;
            imgRid = imgRId;
            colorRid = on ? R.color.ipn_green : R.color.ipn_white_text;
        }
    }

}
