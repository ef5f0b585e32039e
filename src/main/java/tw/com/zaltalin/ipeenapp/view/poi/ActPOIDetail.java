/*
 * Shows a detail screen for one point of interest received in the launching intent under "poi".
 * Each screen row is a block plus an optional text view, described by the ES enum and collected
 * into mViews in onCreate. Rows backed by the Poi itself are filled at once. GetPOIDetail then
 * fetches additional info, and onProcessCompleted fills the remaining rows when the
 * "poi/getAdditionalInfo" result arrives and starts the banner ad. getData turns a row's source
 * into a display string, changeView hides rows whose string is empty, and clicks on the address,
 * phone and hours rows open the map, dialer or hours screens.
 */
package tw.com.zaltalin.ipeenapp.view.poi;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.cmd.poi.GetPOIDetail;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.utils.PoiToShopVOConvertor;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.view.ZaltalinInnerWebActivity;
import tw.com.zaltalin.ipeenapp.view.shop.ActShopLocation;
import tw.com.zaltalin.ipeenapp.vo.poi.BusinessHours;
import tw.com.zaltalin.ipeenapp.vo.poi.OpenInfo;
import tw.com.zaltalin.ipeenapp.vo.poi.Poi;
import tw.com.zaltalin.ipeenapp.vo.poi.PoiAdditionalInfo;
import tw.com.zaltalin.ipeenapp.vo.poi.PoiAdditionalInfoDisplay;
import tw.com.zaltalin.ipeenapp.vo.poi.PoiBonus;
import tw.com.zaltalin.ipeenapp.vo.poi.SalesInfo;
import tw.com.zaltalin.ipeenapp.vo.poi.WebSite;

public class ActPOIDetail extends POIBaseActivity implements View.OnClickListener {
	static final String TAG = ActPOIDetail.class.getSimpleName();
	/**
	 * Placeholder returned by getData for rows whose content is built from views rather than text
	 * (bonus, websites), so changeView still treats the row as non-empty and shows its block.
	 */
	private static final String NOTEMPTY = "X";
    private Poi mPoi;
	/**
	 * Stays null until the additional-info request completes, so every getData branch that reads
	 * it checks for null first and yields null, which hides the row.
	 */
	private PoiAdditionalInfo mPoiAddData;
	private LinearLayout mWebSiteAddBlock;
	private View mBonusBenefit, mBonusEarnko, mBonusSpendko, mBonusStamp, mBonus;
	private ViewGroup mAdGroupView;
	private AdView mAdView;
	/**
	 * One entry per ES constant, filled in onCreate before any row is changed; changeView assumes
	 * the key is always present.
	 */
	private Map<ES, E> mViews = new HashMap<ES, E>();
	/**
	 * Reference to the activity for the anonymous listeners below, where a plain this would mean
	 * the listener.
	 */
	final ActPOIDetail mThis = this;
	
	/**
	 * Each constant pairs a row's container id with its text id; hasClickFunc marks the rows that
	 * onCreate wires to this activity's onClick (address, phone, open time, rest time, website).
	 */
	enum ES{
		NAME(R.id.rl_name, R.id.tv_name),
		CATE(R.id.rl_cate, R.id.tv_cate),
		ADDR(R.id.rl_addr, R.id.tv_addr, true),
		PUBTRANSPORT(R.id.rl_public_transport_location, R.id.tv_public_transport_location),
		TEL(R.id.rl_tel, R.id.tv_tel, true),
		BONUS(R.id.ll_bonus_block, 0),
		OPENTIME(R.id.rl_opentime, R.id.tv_opentime, true),
		RESTTIME(R.id.rl_resttime, R.id.tv_resttime, true),
		AVERAGECOST(R.id.rl_averagecost, R.id.tv_averagecost),
		SEAT(R.id.rl_seat, R.id.tv_seat),
		PAYWAY(R.id.rl_payway, R.id.tv_payway),
		CARDINFO(R.id.rl_cardinfo, R.id.tv_cardinfo),
		PARKINFO(R.id.rl_parkinfo, R.id.tv_parkinfo),
		BUYWAY(R.id.rl_buyway, R.id.tv_buyway),
		SALECHANNEL(R.id.rl_salechannel, R.id.tv_salechannel),
		RECIEVEWAY(R.id.rl_recieveway, R.id.tv_recieveway),
		WEBSITE(R.id.rl_website, 0, true),
		EMAIL(R.id.rl_email, R.id.tv_email),
		BUSINESSINFO(R.id.rl_businessinfo, R.id.tv_businessinfo),
		TIMEMODIFIED(R.id.rl_timemodified, R.id.tv_timemodified); 
		
		// id used for rows that have no block or no text view
		private final int NOTEXISTRID = 2131624444;	
		int blockRId;
		int textRId;
		boolean hasClickFunc;
		private static List<ES>fromPoi = new ArrayList<ES>();
		private static List<ES>fromAddionsApi = new ArrayList<ES>();
		
		private ES(int blockId, int textId) {
			this(blockId, textId, false);
		}

		private ES(int blockId, int textId, boolean hasClickFunc){
			// A zero id (no block or no text view) is swapped for NOTEXISTRID so that findViewById
			// gets a real id; for a text id this is how BONUS and WEBSITE end up with a text view
			// that changeView may find null.
			this.blockRId = (blockId == 0 ? NOTEXISTRID : blockId);
			this.textRId = (textId == 0 ? NOTEXISTRID : textId);
			this.hasClickFunc = hasClickFunc;
		}
		
		/**
		 * Built lazily on first call; Arrays.asList gives a fixed-size list, so callers must only
		 * iterate it. CATE and ADDR also appear in the additional-info list, but getData reads
		 * both from mPoi, so the second pass rewrites the same values.
		 */
		public static List<ES> getFromPoi(){
			if(fromPoi.isEmpty()) 
				fromPoi = Arrays.asList(new ES[]{NAME, CATE, ADDR, TEL, BONUS, OPENTIME, RESTTIME, AVERAGECOST});
			return fromPoi;
		}
		
		public static List<ES>getFromAddionsApi(){
			if(fromAddionsApi.isEmpty()) 
				fromAddionsApi = Arrays.asList(new ES[]{PUBTRANSPORT, CATE, ADDR, SEAT, PAYWAY, CARDINFO, 
																	 PARKINFO, BUYWAY, SALECHANNEL, RECIEVEWAY, WEBSITE, EMAIL, BUSINESSINFO, TIMEMODIFIED}); 
			return fromAddionsApi;
		}
		
		
	}
	
	class E {
		public E(RelativeLayout block, TextView text) {
			this.block = block;
			this.text = text;
		}
		RelativeLayout block;
		TextView text;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_poidetail);
		// Every later step dereferences mPoi, so the caller must supply this extra.
		mPoi = (Poi) getIntent().getSerializableExtra("poi");
		for (ES field : ES.values()) {
			mViews.put(field, new E((RelativeLayout) findViewById(field.blockRId),
											(TextView) findViewById(field.textRId)));
		}

		mBonusBenefit = findViewById(R.id.tv_bonus_benefit_title);
		mBonusEarnko = findViewById(R.id.tv_bonus_earnko_title);
		mBonusSpendko = findViewById(R.id.tv_bonus_spendko_title);
		mBonusStamp =  findViewById(R.id.tv_bonus_stamp_title);
		mBonus =  findViewById(R.id.tv_bonus_title);
		mWebSiteAddBlock = (LinearLayout) findViewById(R.id.tv_website);
		
		// Fills only the rows the Poi already carries; the others keep their layout default until
		// the additional info arrives.
		for(ES dataField : ES.getFromPoi()){
			changeView(dataField, getData(dataField));
		}//end for(ES dataField : ES.getFromPoi())
		
		for(ES dataField : mViews.keySet()){
			if(dataField.hasClickFunc) mViews.get(dataField).block.setOnClickListener(this);
		}//end for(ES dataField : mViews.keySet())
		
		mAdView = (AdView) findViewById(R.id.adView);
		mAdView.setAdListener(new AdListener(){
			@Override
			public void onAdFailedToLoad(int errorCode) {
				AppLog.d(TAG, "load fail.............");
				super.onAdFailedToLoad(errorCode);
			}

			@Override
			public void onAdLoaded() {
				AppLog.d(TAG, "load suc.............");
				super.onAdLoaded();
			}
			
			
		});
		
		
		
		
		// Starts the asynchronous fetch keyed by the POI id as a string; its result comes back
		// through onProcessCompleted, which also dismisses the loading indicator shown next.
		new GetPOIDetail(mThis, mPoi.getsId()+ "").execute("");
		showLoading();
	}//end onCreate
	
	@Override
	public void onProcessCompleted(String request, Object result) {
		try {
			// Only this request fills the additional rows; any other completed request skips
			// straight to loading the ad and the base handling.
			if("poi/getAdditionalInfo".equals(request)){
				mPoiAddData = ((PoiAdditionalInfoDisplay)result).getPoiAdditionalInfo();
				for(ES dataField : ES.getFromAddionsApi()){
					changeView(dataField, getData(dataField));
				}//end for(ES dataField : ES.getFromAddionsApi())
			}//end if("poi/getAdditionalInfo".equals(request))
			

			
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
			
			super.onProcessCompleted(request, result);
		} finally {
			closeLoading();
		}
	}
	
	
	/**
	 * A null or empty value hides the whole row; otherwise the row is shown and its text set if
	 * the row has a text view at all.
	 */
	private void changeView(ES dataField, String value){
		E row = mViews.get(dataField);
		if (SystemUtil.isEmpty(value)) {
			row.block.setVisibility(View.GONE);
		} else {
			row.block.setVisibility(View.VISIBLE);
			if(row.text != null) row.text.setText(value);
		}
	}
	
	/**
	 * Shows or hides the bonus title picked by showFlag (1 coupons, 2 kokos, 3 use-kokos, 4 point
	 * cards, 5 user discounts) and returns index plus one when the list is non-empty, else index
	 * unchanged, so chained calls count the non-empty lists. Example: only coupons and point cards
	 * non-empty gives 0→1→1→1→2→2.
	 */
	private int checkBonus(List lst, int index, int showFlag) {
		boolean isExist = !(lst == null || lst.isEmpty());
		++index;
		switch (showFlag) {
		case 1:
			mBonusBenefit.setVisibility(isExist ? View.VISIBLE : View.GONE);
			break;
		case 2:
			mBonusEarnko.setVisibility(isExist ? View.VISIBLE : View.GONE);
			break;
		case 3:
			mBonusSpendko.setVisibility(isExist ? View.VISIBLE : View.GONE);
			break;
		case 4:
			mBonusStamp.setVisibility(isExist ? View.VISIBLE : View.GONE);
			break;
		case 5:
			mBonus.setVisibility(isExist ? View.VISIBLE : View.GONE);
			break;
		}
		
		if (isExist)
			return index;
		else
			return index - 1;
	}

	
	private String getData(ES dataField){
		String data = null;
		SalesInfo salesInfo = (mPoiAddData == null? null : mPoiAddData.getSalesInfo());
		switch(dataField){
		case NAME:
			data = mPoi.getFormatedShopName();
			break;
		case CATE:
			data = mPoi.getCategory().getMaster().getName();
			break;
		case ADDR:
			data = mPoi.getAddress();
			break;
		case PUBTRANSPORT:
			String[] strAddArray = (mPoiAddData == null? null : mPoiAddData.getPublicTransportLocation());
			if(strAddArray != null && strAddArray.length > 0) data = getJoinString(strAddArray);
			break;
		case TEL:
			data = mPoi.getTel();
			break;
		case BONUS:
			PoiBonus bonus = mPoi.getPoiBonus();
			if(bonus != null){
				int count = checkBonus(bonus.getCoupons(), 0, 1);
				count = checkBonus(bonus.getKokos(), count, 2);
				count = checkBonus(bonus.getUseKoKos(), count, 3);
				count = checkBonus(bonus.getPointCards(), count, 4);
				count = checkBonus(bonus.getUserDiscounts(), count, 5);
				// Any non-empty bonus list shows the bonus block; with none, or with no PoiBonus
				// at all, data stays null and the block is hidden.
				data = count != 0? NOTEMPTY:  null;
			}//end if(bonus != null)
			break;
		case OPENTIME:
			OpenInfo openInfo = mPoi.getTodayOpenInfo();
			if(openInfo != null){
				Map map = openInfo.getOpenTime();
				if(map != null){
					String value = "";
					int Today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
					// Calendar counts Sunday as 1 through Saturday as 7; this shifts to Monday 1
					// through Sunday 7 to match the map's keys. Example: Wednesday, DAY_OF_WEEK 4,
					// becomes 3; Sunday, 1, becomes 7.
					Today = (Today == Calendar.SUNDAY? 7 : Today -1);//eg. Monday = 1
					BusinessHours[] infos = (BusinessHours[]) map.get(Today);
					if (infos != null){
						for(BusinessHours bus : infos){
							// Each interval for today is formatted and followed by the "、"
							// separator; the substring below strips the final separator, and no
							// intervals leave an empty string, which becomes null and hides the
							// row.
							value += getResources().getString(R.string.open_time_opentimeformat, 
									bus.getStartTime(),
									bus.getEndTime()) + "、";
						}//end for(BusinessHours bus : infos)
					}//end if(infos)
					value = SystemUtil.isEmpty(value)? null : value.substring(0, value.length()-1);
					data = SystemUtil.isEmpty(value)? null :
						getResources().getString(R.string.open_detail_time_format, 
					    		 value); 
				}//end if(map)
			}//end if(openInfo)
			break;
		case RESTTIME:
			OpenInfo openInfo1 = mPoi.getTodayOpenInfo();
			if(openInfo1 != null){
				data = openInfo1.getPublicHolidays();
			}//end if(openInfo1 != null)
			break;
		case AVERAGECOST:
			// A zero or negative price leaves data null, so the row is hidden rather than showing
			// a meaningless cost.
			if(mPoi.getAveragePrice() > 0)
				data = getResources().getString(R.string.average_cost_format, mPoi.getAveragePrice()+"");
			break;
		case SEAT:
			data = (mPoiAddData == null? null : mPoiAddData.getSeat());
			break;
		case PAYWAY:
			strAddArray = (mPoiAddData == null? null : mPoiAddData.getPayway());
			data = getJoinString(strAddArray);
			break;
		case CARDINFO:
			strAddArray = (mPoiAddData == null? null : mPoiAddData.getCreditCardType());
			data = getJoinString(strAddArray);
			break;
		case PARKINFO:
			strAddArray = (mPoiAddData == null? null : mPoiAddData.getParking());
			data = getJoinString(strAddArray);
			break;
		case BUYWAY:
			strAddArray = (salesInfo ==  null? null : salesInfo.getBuyWay());
			data = getJoinString(strAddArray);
			break;
		case SALECHANNEL:
			strAddArray = (salesInfo ==  null? null : salesInfo.getSalesChannel());
			data = getJoinString(strAddArray);
			break;
		case RECIEVEWAY:
			strAddArray = (salesInfo ==  null? null : salesInfo.getReceiveWay());
			data = getJoinString(strAddArray);
			break;
		case WEBSITE:
			WebSite[] sites = (mPoiAddData == null? null : mPoiAddData.getWebsites());
			if(sites != null){
				int maxIndex = sites.length-1; 
				// An empty array returns null directly, hiding the row without adding any views.
				if(maxIndex < 0)return null;
 				data = NOTEMPTY; 
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT); 
				params.gravity = Gravity.CENTER; 
				TextView txt;
				
				// Adds one clickable theme-colored label per site to mWebSiteAddBlock, with a "、"
				// label between neighbours but not after the last one; tapping a label opens the
				// in-app web screen with the site's name and url as "title" and "url".
				for (int index =0; index < sites.length; ++index){
					final WebSite webSite =  sites[index]; 
					// Copied into final locals so the click listener created in this iteration
					// keeps its own site's name and url.
					final String name = webSite.getName(), url = webSite.getUrl();
					txt = new TextView(mThis);
					txt.setText(name);
					txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F); 
					txt.setTextColor(getResources().getColor(R.color.ThemeColor));
					txt.setOnClickListener(new View.OnClickListener() { 
						@Override 
						public void onClick(View v) { 
							Intent intent1 = new Intent(mThis, ZaltalinInnerWebActivity.class); 
							Bundle bundle = new Bundle(); 
							bundle.putString("title", name); 
							bundle.putString("url", url); 
								intent1.putExtras(bundle); 
								mThis.startActivity(intent1); 
						} 
					}); 
					
					mWebSiteAddBlock.addView(txt, params); 
					if(index != maxIndex){
						txt = new TextView(mThis); 
						txt.setText("、"); 
						txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F); 
						txt.setTextColor(getResources().getColor(R.color.ThemeColor)); 
						mWebSiteAddBlock.addView(txt, params); 
					}//end if(index != maxIndex)
				}//end for (int index =0; index < sites.length; ++index)
			}//end if(sites != null)
			break;
		case EMAIL:
			data = (mPoiAddData == null? null : mPoiAddData.getEmail());
			break;
		case BUSINESSINFO:
			strAddArray = (mPoiAddData == null? null : mPoiAddData.getBusinessInfo());
			data = getJoinString(strAddArray);
			break;
		case TIMEMODIFIED:
			data = (mPoiAddData == null? null : mPoiAddData.getTimeModified());
			break;
		}//end switch(dataField)
		return data;
	}//end private String getData(ES dataField)
	
	/**
	 * Joins the items with "、" and cuts the trailing separator, e.g. {"Cash","Card"} becomes
	 * "Cash、Card". A null or empty array, or a result that is empty such as a single empty item,
	 * gives null so changeView hides the row.
	 */
	private String getJoinString(String[] arr){
		if(arr == null || arr.length == 0) return null;
		String html = "";
		int len = arr.length;
		for(int index = 0; index < len; ++ index){
			html += arr[index] + "、";
		}//end for(int index = 0; index < len; ++index)
		html = html.substring(0, html.length()-1);
		return "".equals(html)? null : html;
	}//end getJoinString

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case  R.id.rl_tel:
			// Dials the POI's number after SystemUtil strips characters it treats as special; a
			// device with no app for the dial action throws ActivityNotFoundException, which is
			// only logged.
			Intent intent = new Intent("android.intent.action.DIAL");
            intent.setData(Uri.parse("tel:"
                            + SystemUtil.replaceMobileSpecialChar(mPoi
                                    .getTel())));
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				AppLog.e(TAG, "error", e);
			}
			break;
		case R.id.rl_addr:
			Intent mapIntent = new Intent(mThis, ActShopLocation.class);
			// The map screen expects a shop value object, so the Poi is converted before being
			// passed under "shopVo".
			mapIntent.putExtra("shopVo", PoiToShopVOConvertor.convert(mPoi));
			startActivity(mapIntent);
			break;
		// Both hours rows open the same screen with today's open info, which may be null when the
		// Poi carries none.
		case R.id.rl_resttime:
		case R.id.rl_opentime:
			Intent openTimeIntent = new Intent(mThis,
					ActPOIOpenTimeInfo.class);
			openTimeIntent.putExtra("openInfo", mPoi.getTodayOpenInfo());
			startActivity(openTimeIntent);
			break;
		}//end switch(view.getId())
	}//end onClick
	
}//end class ActPOIDetail
