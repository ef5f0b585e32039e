/*
 * Binds each flash-buy product search result to a recycled list row showing photo, special badge,
 * name, discount, price and struck-through original price. When the result has a shop, the row
 * also shows the shop label, distance, review star and review count. Views are found once per
 * inflated row and kept in a ViewHolder tag. The user's location comes from the constructor or
 * setLatLng and is read on each getView to compute the distance to the row's shop.
 */
package tw.com.zaltalin.ipeenapp.view.flashBuy;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.model.SearchFbsProdResult;
import tw.com.zaltalin.ipeenapp.model.constants.DisplayImageOptionsType;
import tw.com.zaltalin.ipeenapp.model.constants.FbsPriceOffType;
import tw.com.zaltalin.ipeenapp.utils.IImageLoader;
import tw.com.zaltalin.ipeenapp.utils.ZaltalinGeo;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.vo.LatLngVo;

public class DsAdaFlashbuyProductListAdapter extends
		ArrayAdapter<SearchFbsProdResult> {

	private static final String TAG = DsAdaFlashbuyProductListAdapter.class
			.getSimpleName();
	private Context context;
	/**
	 * User location; when it is null or has a zero latitude or longitude, the distance is hidden.
	 */
	private LatLngVo mLatlng;
	private IImageLoader imageLoader;

	public DsAdaFlashbuyProductListAdapter(Context context,
			int textViewResourceId, List<SearchFbsProdResult> objects,
			LatLngVo latlng) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.imageLoader = SystemUtil.newImageLoader(context);
		this.mLatlng = latlng;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;
		ViewHolder viewHolder;

		// Only a freshly inflated row needs its views found and its paint set; recycled rows get
		// their holder back from the tag.
		if (v == null) {
			v = LayoutInflater.from(getContext()).inflate(
					R.layout.ds_ada_flashbuy_product_list, null);

			viewHolder = new ViewHolder();

			viewHolder.photo = (ImageView) v
					.findViewById(R.id.DsAdaFp_ProdPhoto);
			viewHolder.special = (ImageView) v
					.findViewById(R.id.DsAdaFp_Special);
			viewHolder.name = (TextView) v.findViewById(R.id.DsAdaFp_ProdName);
			viewHolder.distance = (TextView) v
					.findViewById(R.id.DsAdaFp_Distance);
			viewHolder.priceInfoDiscount = (TextView) v
					.findViewById(R.id.DsAdaFp_PriceInfo_Discount);
			viewHolder.priceInfoPrice = (TextView) v
					.findViewById(R.id.DsAdaFp_PriceInfo_Price);
			viewHolder.priceInfoOriginal = (TextView) v
					.findViewById(R.id.DsAdaFp_PriceInfo_Original);
			Paint priceInfoOriginalPaint = viewHolder.priceInfoOriginal
					.getPaint();
			// setFlags replaces all paint flags, so anti-aliasing is turned back on next; this
			// runs only at inflation because the paint stays with the recycled view.
			priceInfoOriginalPaint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			priceInfoOriginalPaint.setAntiAlias(true);
			viewHolder.shopInfo = (TextView) v
					.findViewById(R.id.DsAdaFp_ShopInfo);
			viewHolder.distanceLayout = (RelativeLayout) v
					.findViewById(R.id.DsAdaFp_DistanceLL);
			viewHolder.scorer = (TextView) v
					.findViewById(R.id.DsAdaFp_ReviewScore);
			viewHolder.reviewStar = (ImageView) v
					.findViewById(R.id.DsAdaFp_ReviewStar);

			v.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) v.getTag();
		}

		SearchFbsProdResult data = getItem(position);

		// photo
		this.imageLoader.load(data.getPhoto(), viewHolder.photo,
				DisplayImageOptionsType.Flashbuy);

		// special
		if (data.getPriceOffTypeObj() == FbsPriceOffType.SPECIAL) {
			// The badge shows only for the SPECIAL price-off type.
			viewHolder.special.setVisibility(View.VISIBLE);
		} else {
			viewHolder.special.setVisibility(View.GONE);
		}

		// name
		viewHolder.name.setText(data.getName());

		// priceInfo
		Resources res = this.context.getResources();
		// Each price text fills a format string with one value from the result: price off, price
		// and face value in turn.
		viewHolder.priceInfoDiscount.setText(res.getString(
				R.string.ds_ada_flashbuy_product_price_discount,
				data.getPriceOff()));
		viewHolder.priceInfoPrice.setText(res.getString(
				R.string.ds_ada_flashbuy_product_price, data.getPrice()));
		viewHolder.priceInfoOriginal.setText(res.getString(
				R.string.ds_ada_flashbuy_product_original_price,
				data.getFaceValue()));

		// shopInfo,reviewStar
		SearchFbsProdResult.ClosestShop shop = data.getShop();

		// With no shop, every shop-related view is reset so a recycled row does not keep the
		// previous shop's distance, label, star or review count.
		if (shop == null) {
			viewHolder.distanceLayout.setVisibility(View.GONE);
			viewHolder.shopInfo.setText("");
			viewHolder.reviewStar.setImageResource(R.drawable.ds_lay_star0);
			viewHolder.scorer.setVisibility(View.GONE);
		} else {
			// A latitude or longitude of exactly 0.0 is treated as no location, so the distance is
			// hidden rather than measured from that point.
			if (mLatlng == null || mLatlng.getLat() == 0.0
					|| mLatlng.getLng() == 0.0) {
				viewHolder.distanceLayout.setVisibility(View.GONE);
			} else {
				viewHolder.distanceLayout.setVisibility(View.VISIBLE);
				// The distance text is computed from the shop's coordinates and the user's, and is
				// shown as returned.
				String distance = ZaltalinGeo.calculateRange(shop.getLat(),
						shop.getLng(), mLatlng.getLat(), mLatlng.getLng());

				viewHolder.distance.setText(distance);
			}

			String shopName = shop.getName();

			String branchName = shop.getBranchName();
			// The shop label is built the same way as in the voucher list: "A" with branch "B"
			// becomes "A(B)", followed by the multi-shop hint when isMultiShop is true.
			if (branchName != null && !branchName.equals("")) {
				shopName = shopName + "(" + branchName + ")";
			}

			if (data.isMultiShop()) {
				shopName
						+= res.getString(R.string.sys_common_shop_using_hint);
			}

			viewHolder.shopInfo.setText(shopName);

			// A missing star rating falls back to the zero-star image.
			if (shop.getReviewStarObj() != null) {
				viewHolder.reviewStar.setImageResource(shop.getReviewStarObj()
						.getResIcon());
			} else {
				viewHolder.reviewStar.setImageResource(R.drawable.ds_lay_star0);
			}

			// Zero reviews hides the count instead of showing 0.
			if (shop.getTotalReviews() == 0) {
				viewHolder.scorer.setVisibility(View.GONE);
			} else {
				viewHolder.scorer.setVisibility(View.VISIBLE);
				viewHolder.scorer.setText(res.getString(
						R.string.ds_ada_flashbuy_product_reviews,
						shop.getTotalReviews()));
			}
		}

		return v;

	}

	/**
	 * Only stores the location; rows already drawn keep their distance until getView binds them
	 * again.
	 */
	public void setLatLng(LatLngVo latlng) {
		this.mLatlng = latlng;
	}

	private class ViewHolder {
		ImageView photo;
		ImageView special;
		TextView name;
		TextView distance;
		TextView priceInfoDiscount;
		TextView priceInfoPrice;
		TextView priceInfoOriginal;
		TextView shopInfo;
		RelativeLayout distanceLayout;
		TextView scorer;
		ImageView reviewStar;
	}

}
