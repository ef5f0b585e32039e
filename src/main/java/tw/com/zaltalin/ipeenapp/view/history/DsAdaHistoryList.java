/*
 * Adapter that turns each viewed-shop record into a history row. getView inflates row_history_list
 * only when no recycled view is offered, caches its child views in a ViewHolder stored as the
 * view's tag, then fills them from the record. Because rows are reused, each field is set or
 * cleared on every call: texts are reset to empty and badges are toggled between visible and gone,
 * so no value from an earlier record stays behind. Thumbnails go through one image loader made per
 * adapter.
 */
package tw.com.zaltalin.ipeenapp.view.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.model.SearchPOIResult;
import tw.com.zaltalin.ipeenapp.utils.IImageLoader;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.vo.poi.Review;

public class DsAdaHistoryList extends ArrayAdapter<SearchPOIResult> {

	private static final String TAG = DsAdaHistoryList.class.getSimpleName();

	private Context mContext;
	private IImageLoader imageLoader;

	/**
	 * The ListView argument is not kept; the record list becomes the ArrayAdapter's backing list,
	 * so changes the owner makes to it show after notifyDataSetChanged.
	 */
	public DsAdaHistoryList(Context ctx, int resource, List<SearchPOIResult> dsLlis, ListView listView) {
		super(ctx, resource, dsLlis);
		this.mContext = ctx;
		this.imageLoader = SystemUtil.newImageLoader(ctx);
	}

	@Override
	public View getView(int iPos, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no row to reuse, so one is inflated and its holder
		// built; otherwise the holder is read back from the tag.
		if (convertView == null) {
			// Inflating without a parent drops the root element's layout parameters.
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_history_list, null);
			holder = new ViewHolder();
			holder.shopPic = (ImageView) convertView.findViewById(R.id.shopPic);
			holder.starPic = (ImageView) convertView.findViewById(R.id.starPic);
			holder.isFlashbuyPic = (ImageView) convertView.findViewById(R.id.isFlashbuyPic);
			holder.isFeedbackPic = (ImageView) convertView.findViewById(R.id.isFeedbackPic);
			holder.isOffsetPic = (ImageView) convertView.findViewById(R.id.isOffsetPic);
			holder.isDiscountPic = (ImageView) convertView.findViewById(R.id.isDiscountPic);
			holder.shopName = (TextView) convertView.findViewById(R.id.shopName);
			holder.shopAddress = (TextView) convertView.findViewById(R.id.shopAddress);
			holder.sClassName = (TextView) convertView.findViewById(R.id.sClassName);
			holder.distance = (TextView) convertView.findViewById(R.id.distance);
			holder.avgPrice = (TextView) convertView.findViewById(R.id.avgPrice);
			holder.reviewTotal = (TextView) convertView.findViewById(R.id.reviewTotal);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		SearchPOIResult po = getItem(iPos);

		// Distance is set only when both coordinates are non-null and nonzero and a range string
		// exists. Otherwise the view is cleared.
		holder.distance.setText("");
		if (po.getLat() != null && po.getLat().doubleValue() != 0 && po.getLng() != null && po.getLng().doubleValue() != 0) {
			if (po.getRange() != null) {
				holder.distance.setText(po.getRange());// 距離
			}
		}

		// 店家縮圖
		String picUrl = po.getThumb();
		// A missing thumbnail is passed as an empty string, so the loader is still called for this
		// view.
		if (picUrl == null) {
			picUrl = "";
		}
		imageLoader.load(picUrl, holder.shopPic);

		// 店名
		holder.shopName.setText(po.getName());
		holder.shopAddress.setText(po.getAddress()); // 地址
		
		// 快閃標
		if (po.isBonusContainFlashbuy()) {
			// Each badge is shown only when its flag is set and is hidden with GONE otherwise, so
			// absent badges take no space in the row.
			holder.isFlashbuyPic.setImageResource(2130837787);
			holder.isFlashbuyPic.setVisibility(View.VISIBLE);
		} else {
			holder.isFlashbuyPic.setVisibility(View.GONE);
		}
		// 回饋標
		if (po.isFeedback()) {
			holder.isFeedbackPic.setImageResource(2130837783);
			holder.isFeedbackPic.setVisibility(View.VISIBLE);
		} else {
			holder.isFeedbackPic.setVisibility(View.GONE);
		}
		// 抵用卷標
		if (po.isOffset()) {
			holder.isOffsetPic.setImageResource(2130837785);
			holder.isOffsetPic.setVisibility(View.VISIBLE);
		} else {
			holder.isOffsetPic.setVisibility(View.GONE);
		}
		// 優惠價標
		if (po.isDiscount()) {
			holder.isDiscountPic.setImageResource(2130837778);
			holder.isDiscountPic.setVisibility(View.VISIBLE);
		} else {
			holder.isDiscountPic.setVisibility(View.GONE);
		}
		// zaltalinStar
		holder.starPic.setImageResource(po.getZaltalinStarObj().getResIcon());
		// The category text is set on every call, with no empty check.
		holder.sClassName.setText(po.getMaster());// 店家類別
		
		// 顯示平均消費
		String avgPrice = po.getAveragePrice();
		// The view is cleared first so a reused row does not keep an earlier shop's price.
		holder.avgPrice.setText("");
		if (!SystemUtil.isEmpty(avgPrice)) {
			// The price text is set only when a value exists. Otherwise the view stays
			// empty.
			holder.avgPrice.setText(mContext.getResources().getString(2131165874, avgPrice ));
		}
		
		// 顯示評論總數
		Review review = po.getReview();
		// Cleared before the checks so a reused row never shows an earlier shop's count; a missing
		// review object leaves it empty.
		holder.reviewTotal.setText("");
		if (review != null) {
			Integer totalReview = review.getTotalReview();
			if (totalReview != null && totalReview > 0) {
				// The count is turned into a string for the format, e.g. 12 becomes "12". Zero or
				// missing counts leave the view empty.
				holder.reviewTotal.setText(mContext.getResources().getString(2131165875, totalReview + "" ));
			}
		}

		return convertView;
	}

}
