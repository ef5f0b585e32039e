/*
 * Builds the store's "other bonus" block from a Poi's PoiBonus. injectData clears the previous
 * rows, walks the bonus's sort array in order and, for each recognised key, appends one row per
 * item of the matching list through createFlashbuyItemView, createCouponItemView or
 * createBonusItemView. Each row gets a click listener that opens a detail screen for result with
 * its own request code. A running count across the lists hides the bottom divider of the row whose
 * position equals the total item count. When the Poi or its bonus is null, the root is hidden
 * instead.
 */
package tw.com.zaltalin.ipeenapp.view.poi.bonus;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.model.constants.FbsPriceOffType;
import tw.com.zaltalin.ipeenapp.model.constants.PoiBonusIcon;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.vo.poi.BonusDetail;
import tw.com.zaltalin.ipeenapp.vo.poi.Coupon;
import tw.com.zaltalin.ipeenapp.vo.poi.FbsPayWayPrices;
import tw.com.zaltalin.ipeenapp.vo.poi.Poi;
import tw.com.zaltalin.ipeenapp.vo.poi.PoiBonus;
import tw.com.zaltalin.ipeenapp.vo.poi.PoiFlashbuy;

/**
 * 店家詳細頁-其他優惠 Block
 *
 */
public class POIBonusInfoView extends LinearLayout {
	
	/**
	 * LayoutInflater <br>
	 */
	private LayoutInflater inflater;
	
	/**
	 * 資料參數
	 */
	private Context mContext;
	
	/**
	 * Container holding the title layout followed by the generated rows; injectData rebuilds its
	 * children on each call.
	 */
	private LinearLayout mBonusRoot;
	
	/**
	 * Title row, kept so it can be re-added first after the container is cleared.
	 */
	private LinearLayout mBonusTitleLayou;
	
	private Poi mPoi;

	/**
	 * Distinct codes for the coupon, bonus and flashbuy screens let the hosting activity tell in
	 * its result callback which kind of row was opened.
	 */
	private static final int REQUEST_CODE_COUPON_DETALI = 9010;
	private static final int REQUEST_CODE_BONUS_DETALI = 9011;
	private static final int REQUEST_CODE_FLASHBUY_DETALI = 9012;


    /**
     * Only the attribute-set constructor exists, so the view can come from layout XML but not from
     * a lone Context. It inflates view_poi_bonus with no parent, adds it as a child, then caches
     * the root and title from it.
     */
    public POIBonusInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		mContext = context;
		inflater = LayoutInflater.from(mContext);
		
		//撈view
		addView(inflater.inflate(R.layout.view_poi_bonus, null , false ));
		
		//root view
		mBonusRoot = (LinearLayout) findViewById(R.id.view_poi_bonus_root_layout);
		
		//title layout
		mBonusTitleLayou = (LinearLayout) findViewById(R.id.view_poi_bonus_title_layout);
		
	}

	/**
	 * 2合1 餐廳詳細頁，撈取其他優惠資訊顯示
	 * 
	 * @param bonusDetail
	 * @return
	 */
	private View createBonusItemView(BonusDetail bonusDetail, String bonusType, boolean isEndBar){
		
		if(inflater == null){
			inflater = LayoutInflater.from(mContext);
		}

		// Each call inflates a new row; with a null detail the row is returned unfilled and
		// without a listener.
		View itemView = inflater.inflate(R.layout.view_poi_all_bonus_item, null);
		
		if(bonusDetail != null){
			
			//解析icon type
            PoiBonusIcon poiBonusIcon = PoiBonusIcon.getStatus(bonusType);
            
            //logo.
            ImageView logo = (ImageView)itemView.findViewById(R.id.view_poi_bonus_item_logo);
            // The icon comes from the sort key passed as bonusType (kokos, useKoKos, pointCards or
            // userDiscounts), mapped through PoiBonusIcon.getStatus.
            logo.setImageResource(poiBonusIcon.getResIcon());
            
            //標題.
            TextView title = (TextView)itemView.findViewById(R.id.view_poi_bonus_item_title);
            title.setText(bonusDetail.getTitle());
            
            //內容.
            TextView content = (TextView)itemView.findViewById(R.id.view_poi_bonus_item_content);
            content.setText(bonusDetail.getContent());
           
            // Only the row flagged as last hides its divider, so the block does not end with a
            // bar.
            if(isEndBar){
            	View bar = itemView.findViewById(R.id.view_poi_divider_bar);
            	bar.setVisibility(GONE);
            }

            //建立監聽器
            itemView.setOnClickListener(new LisViewBonus(mContext, bonusDetail, mPoi, REQUEST_CODE_BONUS_DETALI));
		}
		
		return itemView;
	}


    // 2合1 餐廳詳細頁，撈取其他優惠資訊顯示
	private View createCouponItemView(Coupon coupon, boolean isEndBar){
		
		if(inflater == null){
			inflater = LayoutInflater.from(mContext);
		}

		View itemView = inflater.inflate(R.layout.view_poi_coupon, null);
		
		// Inside this branch convertEnum runs first, because the type and status icons below are
		// read from the enum objects it sets.
		if(coupon != null){
			
			//針對option 欄位做enum 轉換
			coupon.convertEnum();
			
			//type icon
            ImageView logo = (ImageView)itemView.findViewById(R.id.view_poi_coupon_type_icon);
            logo.setImageResource(coupon.getTypeObj().getResIcon());

            //status icon
            ImageView statusIcon = (ImageView) itemView.findViewById(R.id.view_poi_coupon_status_icon);
            // The status icon reflects the same status that LisViewCoupon uses to choose between
            // the web page and the detail screen.
            statusIcon.setImageResource(coupon.getStatusObj().getResIcon());
            
            //內容.
            TextView content = (TextView)itemView.findViewById(R.id.view_poi_coupon_text);
            content.setText(coupon.getContent());
            
            if(isEndBar){
            	View bar = itemView.findViewById(R.id.view_poi_coupon_end_bar);
            	bar.setVisibility(GONE);
            }
          
		}

        //建立監聽器，並回傳物件
        itemView.setOnClickListener(new LisViewCoupon(mContext, coupon, REQUEST_CODE_COUPON_DETALI));
		return itemView;
	}
	
	// 2合1 餐廳詳細頁，撈取其他優惠資訊顯示
	private View createFlashbuyItemView(PoiFlashbuy flashbuy, boolean isEndBar){
		
		if(inflater == null){
			inflater = LayoutInflater.from(mContext);
		}
		
		// A null flashbuy leaves this row unfilled, and its listener then ignores clicks.
		View itemView = inflater.inflate(R.layout.view_poi_flashbuy, null);
		
		if(flashbuy != null){
			
            if(isEndBar){
            	View bar = itemView.findViewById(R.id.view_poi_bonus_flashbuy_divider_bar);
            	bar.setVisibility(GONE);
            }
            
            ImageView specialFlag =  (ImageView)itemView.findViewById(R.id.view_poi_bonus_flashbuy_flag);
            
            //是否為特殊的折扣.
            if(flashbuy.getPriceOffTypeObj() == FbsPriceOffType.SPECIAL){
            	specialFlag.setVisibility(View.VISIBLE);
            }else{
            	specialFlag.setVisibility(View.GONE);
            }
            
            TextView detailTag = (TextView)itemView.findViewById(R.id.view_poi_bonus_flashbuy_detail_tag);
            detailTag.setText(flashbuy.getTitle());
            
            Resources resources = mContext.getResources();
            
            //標題.
            String useTitle = resources.getString(R.string.view_search_ipeengo_fbs_list_item_used, "" + flashbuy.getFaceValue());
            
            //CRD - field - value
            TextView facevalue = (TextView)itemView.findViewById(R.id.view_poi_bonus_flashbuy_fake_price);
            TextView crdPrice = (TextView)itemView.findViewById(R.id.view_poi_bonus_flashbuy_ipgoo_price);
            TextView crdTotalUnit = (TextView)itemView.findViewById(R.id.view_poi_bonus_flashbuy_ipgoo_total_unit);
            
            //KoKo - field - value
            TextView koKoTotalTag = (TextView)itemView.findViewById(R.id.view_poi_bonus_flashbuy_koko_total_tag);
            TextView koKoTotalPrice = (TextView)itemView.findViewById(R.id.view_poi_bonus_flashbuy_koko_total_price);
            TextView koKoTotalUnit = (TextView)itemView.findViewById(R.id.view_poi_bonus_flashbuy_koko_total_unit);
           
            TextView discount = (TextView)itemView.findViewById(R.id.view_poi_bonus_flashbuy_discount);
            
            
            /**
             * 確認PayWay 有無資料，才設定View
             */
            List<FbsPayWayPrices> payWayPricesList = flashbuy.getPayWayPrices();    
            // With pay-way data, the KoKo fields are shown and each entry fills one column: "CRD"
            // sets the face-value title and card price, "KoKo" sets the KoKo total, and other
            // pay-way names are ignored; with no "CRD" entry the CRD fields keep their layout
            // text.
            if(payWayPricesList != null && payWayPricesList.size() != 0){
            	//顯示 KoKo 付款
            	koKoTotalTag.setVisibility(View.VISIBLE);
            	koKoTotalPrice.setVisibility(View.VISIBLE);
            	koKoTotalUnit.setVisibility(View.VISIBLE);
            	
              for(FbsPayWayPrices paywayPrice : payWayPricesList){
            	  
            	  	// equals is called on getPayWay, so each entry's pay way must be non-null.
            	  	if(paywayPrice.getPayWay().equals("CRD")){
            	  		
		  	            //標題.
		  	            facevalue.setText(useTitle);
		  	            // Prices become text by plain concatenation, with only the unit string
		  	            // added beside them.
		  	            crdPrice.setText("" + paywayPrice.getPrice());
		  	            crdTotalUnit.setText(resources.getString(R.string.view_search_ipeengo_fbs_list_item_price_unit));
		  	            
            	  	}else if(paywayPrice.getPayWay().equals("KoKo")){
            	  		
            	  		String showTitle = resources.getString(R.string.poi_bonus_koko_payway_total_title);
            	  		koKoTotalTag.setText(showTitle);
            	  		koKoTotalPrice.setText("" + paywayPrice.getPrice());
            	  		koKoTotalUnit.setText(resources.getString(R.string.view_search_ipeengo_fbs_list_item_price_unit));
            	  		
            	  	}
              }
            }else{
            	//沒資料就不顯示KoKo
            	koKoTotalTag.setVisibility(View.GONE);
            	// Without pay-way data, the KoKo fields are hidden and the CRD column falls back
            	// to the flashbuy's own price.
            	koKoTotalPrice.setVisibility(View.GONE);
            	koKoTotalUnit.setVisibility(View.GONE);
            	
            	//CRD
	            //標題.
	            facevalue.setText(useTitle);
	            crdPrice.setText("" + flashbuy.getPrice());
	            crdTotalUnit.setText(resources.getString(R.string.view_search_ipeengo_fbs_list_item_price_unit));
            }
            
            // The discount is the face value less the flashbuy's price.
            discount.setText(resources.getString(R.string.poi_bonus_discount, flashbuy.getFaceValue() - flashbuy.getPrice()));
		}

        //建立監聽器，並回傳物件
        itemView.setOnClickListener(new LisViewFlashbuy(mContext, flashbuy, REQUEST_CODE_FLASHBUY_DETALI));
		return itemView;
	}
	
	/**
	 * 顯示店家優惠資訊
	 * 
	 * @param poi
	 */
	public void injectData(Poi poi){

		// mPoi is stored before the null check so the bonus rows built below can pass it to
		// LisViewBonus.
		mPoi = poi;
		
		if(mPoi != null && mPoi.getPoiBonus() != null){
			mBonusRoot.setVisibility(View.VISIBLE);
			// Clearing also detaches the title layout, so it is re-added at once as the first
			// child; this lets injectData run again without duplicating rows.
			mBonusRoot.removeAllViews();
			mBonusRoot.addView(mBonusTitleLayou);
			
			PoiBonus poiBonus = mPoi.getPoiBonus();
			String[] usortType = poiBonus.getSort();
			List<PoiFlashbuy> userFlashbuys = poiBonus.getFlashbuys();
			List<Coupon> userCoupons = poiBonus.getCoupons();
			List<BonusDetail> userKokos = poiBonus.getKokos();
			List<BonusDetail> userUseKoKos = poiBonus.getUseKoKos();
			List<BonusDetail> userPointCards = poiBonus.getPointCards();
			List<BonusDetail> userDiscounts = poiBonus.getUserDiscounts();


			// dataCount sums the sizes of all six lists, counting a null list as zero, and is the
			// index at which the last row's divider is hidden.
			int dataCount = 0;


			dataCount += (userFlashbuys != null ? userFlashbuys.size() : 0);
			dataCount += (userCoupons != null ? userCoupons.size() : 0);
			dataCount += (userKokos != null ? userKokos.size() : 0);
			dataCount += (userUseKoKos != null ? userUseKoKos.size() : 0);
			dataCount += (userPointCards != null ? userPointCards.size() : 0);
			dataCount += (userDiscounts != null ? userDiscounts.size() : 0);
			
			
			/**
			 * 排序參數一定要有.
			 */
			if(usortType != null && dataCount > 0){
				
				//計算view 的index  -- 限定view 的帶入 ，流程才會往下(用來做有end bar 和 無 end bar 的判斷)
				int index = 0;
				//要顯示 end bar 的判斷 -- 最後一筆不做.
				boolean isEndBar = false;
				
				// Keys are matched exactly and in array order, so the sort array decides which
				// lists appear and in what order; unknown keys are skipped, and if a non-empty
				// list's key is absent, index never reaches dataCount and every row keeps its
				// divider.
				for(String sortType : usortType){
					
					//快閃特賣
					if(sortType.equals("flashbuys")){

						if(userFlashbuys != null){
							
							// Example: 2 coupons and 1 flashbuy with sort ["coupons", "flashbuys"]
							// give dataCount 3; the coupons take index 1 and 2, and the flashbuy
							// reaches 3, so it is built with isEndBar true and its divider is
							// hidden.
							for(PoiFlashbuy flashbuy :  userFlashbuys){
								//為最後view end bar清空.
								if(++index == dataCount){
									isEndBar = true;
								}

								View flashView = createFlashbuyItemView(flashbuy, isEndBar);
								 mBonusRoot.addView(flashView);
								
							}
							
						}
						
						
					}else if(sortType.equals("coupons")){

						if(userCoupons != null){

							for(Coupon coupon :  userCoupons){
								//為最後view end bar清空.
								if(++index == dataCount){
									isEndBar = true;
								}
								AppLog.d("POIBonusInfo", "coupon status:" + coupon.getStatus());
								AppLog.d("POIBonusInfo", "coupon type:" + coupon.getType());
								View couponView = createCouponItemView(coupon, isEndBar);
								mBonusRoot.addView(couponView);

							}

						}
						
					}else if(sortType.equals("kokos")){
						
						if(userKokos != null){

							for(BonusDetail bonusDetail :  userKokos){
								//為最後view end bar清空.
								if(++index == dataCount){
									isEndBar = true;
								}

								// Bonus rows pass sortType itself as the icon key, so the key
								// string both selects the list and picks the icon.
								View bonusView = createBonusItemView(bonusDetail, sortType, isEndBar);
								mBonusRoot.addView(bonusView);

							}

						}

					}else if(sortType.equals("useKoKos")){
						
						if(userUseKoKos != null){

							for(BonusDetail bonusDetail :  userUseKoKos){
								//為最後view end bar清空.
								if(++index == dataCount){
									isEndBar = true;
								}

								View bonusView = createBonusItemView(bonusDetail, sortType, isEndBar);
								mBonusRoot.addView(bonusView);

							}

						}

					}else if(sortType.equals("pointCards")){

						if(userPointCards != null){

							for(BonusDetail bonusDetail :  userPointCards){
								//為最後view end bar清空.
								if(++index == dataCount){
									isEndBar = true;
								}

								View bonusView = createBonusItemView(bonusDetail, sortType, isEndBar);
								mBonusRoot.addView(bonusView);

							}

						}

					}else if(sortType.equals("userDiscounts")){

						if(userDiscounts != null){

							for(BonusDetail bonusDetail :  userDiscounts){
								//為最後view end bar清空.
								if(++index == dataCount){
									isEndBar = true;
								}

								View bonusView = createBonusItemView(bonusDetail, sortType, isEndBar);
								mBonusRoot.addView(bonusView);

							}

						}

					}
				}
				
			}
			
		}else{
			// Only a missing Poi or bonus hides the root; with data present but a null sort array
			// or a zero count, the root stays visible showing only the title.
			mBonusRoot.setVisibility(View.GONE);
		}
		
	}

	/**
	 * Adds nothing beyond the superclass, since the layout is already inflated in the constructor.
	 */
	@Override
	protected void onFinishInflate() {

		super.onFinishInflate();
	}

}
