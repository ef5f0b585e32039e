/*
 * Binds each voucher order in the list to a recycled row showing product name, shop label,
 * purchase date, usage period, photo, special badge and a status label. Row views are looked up
 * once per inflated view and kept in a ViewHolder stored as the view's tag, so recycled rows skip
 * the lookups. The voucher status passed to the constructor applies to every row and decides
 * whether the status label appears at all.
 */
package tw.com.zaltalin.ipeenapp.view.flashBuy;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.biz.cmd.flashbuy.GetMyVoucherList;
import tw.com.zaltalin.ipeenapp.model.MyFbsOrderList;
import tw.com.zaltalin.ipeenapp.model.constants.DisplayImageOptionsType;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.utils.IImageLoader;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;

/**
 * Rows come from the list given to the constructor; getView inflates its own row layout rather
 * than using the resource id passed to super.
 */
public class DsAdaFbsMyVchrListAdapter extends ArrayAdapter<MyFbsOrderList> {

	private final String TAG = DsAdaFbsMyVchrListAdapter.class.getSimpleName();

	private Context context;
	private Resources resources;
	/**
	 * Status of the whole list being shown; USABLE and USED hide the per-row status label.
	 */
	private GetMyVoucherList.MyVoucherStatus mMyVoucherStatus;
	private IImageLoader imageLoader;

	public DsAdaFbsMyVchrListAdapter(Context context, int textViewResourceId,
			List<MyFbsOrderList> objects,
			GetMyVoucherList.MyVoucherStatus myVoucherStatus) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.resources = context.getResources();
		// One image loader is created per adapter and reused for every row's photo.
		this.imageLoader = SystemUtil.newImageLoader(context);
		this.mMyVoucherStatus = myVoucherStatus;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;
		ViewHolder viewHolder;

		// A null convertView means there is no row to recycle, so the layout is inflated and its
		// views found once; otherwise the holder kept in the tag is reused.
		if (v == null) {
			v = LayoutInflater.from(context).inflate(
					R.layout.ds_ada_fbs_my_vchr_list, null);

			viewHolder = new ViewHolder();

			viewHolder.prodName = (TextView) v
					.findViewById(R.id.DsAdaFbsMyVchr_ProdName);
			viewHolder.shopInfo = (TextView) v
					.findViewById(R.id.DsAdaFbsMyVchr_ShopInfo);
			viewHolder.boughtTime = (TextView) v
					.findViewById(R.id.DsAdaFbsMyVchr_BoughtTime);
			viewHolder.useTimeInfo = (TextView) v
					.findViewById(R.id.DsAdaFbsMyVchr_UseTimeInfo);
			viewHolder.photo = (ImageView) v
					.findViewById(R.id.DsAdaFbsMyVchr_Photo);
			viewHolder.special = (ImageView) v
					.findViewById(R.id.DsAdaFbsMyVchr_Special);
			viewHolder.status = (TextView) v
					.findViewById(R.id.DsAdaFbsMyVchr_Status);

			// Storing the holder in the tag is what lets the else branch recover it for recycled
			// rows.
			v.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) v.getTag();
		}

		// 0 means no mask was chosen, and the background is cleared.
		int statusBgResId = 0;

		MyFbsOrderList data = this.getItem(position);

		// prodName
		viewHolder.prodName.setText(data.getName());

		// shopName
		String shopName;
		MyFbsOrderList.FirstShop shop = data.getShop();

		shopName = shop.getName();

		String branchName = shop.getBranchName();
		// The branch is appended in parentheses only when it is present and non-empty: shop "A"
		// with branch "B" gives "A(B)", and with branch "" it stays "A".
		if (branchName != null && !branchName.equals("")) {
			shopName = shopName + "(" + branchName + ")";
		}

		// The multi-shop hint goes after any branch, so "A(B)" becomes "A(B)" followed by the hint
		// string.
		if (data.isMultiShop()) {
			shopName
					+= resources.getString(R.string.sys_common_shop_using_hint);
		}

		viewHolder.shopInfo.setText(shopName);

		// bought time
		viewHolder.boughtTime.setText(resources
				.getString(R.string.ds_ada_fbs_mv_order_data)
				+ data.getOrderDate());

		// usedTime
		String usedTime = "";
		// A null available date shows as empty text, which also clears any date left from a
		// recycled row.
		if (data.getAvailableDate() != null) {
			usedTime = data.getAvailableDate();
		}
		viewHolder.useTimeInfo.setText(usedTime);

		// photo
		try {
			String fbsProdPhoto = data.getPhoto();
			// A null photo URL is passed on as an empty string, and any exception from loading is
			// logged while the row is still returned.
			if (fbsProdPhoto == null)
				fbsProdPhoto = "";
			imageLoader.load(fbsProdPhoto, viewHolder.photo,
					DisplayImageOptionsType.Flashbuy);
		} catch (Exception e) {
			AppLog.e(TAG, "", e);
		}

		// special
		viewHolder.special.setVisibility(data.isSpecial() ? View.VISIBLE
				: View.GONE);

		// status
		if (mMyVoucherStatus == GetMyVoucherList.MyVoucherStatus.USABLE
				|| mMyVoucherStatus == GetMyVoucherList.MyVoucherStatus.USED) {
			// Lists of usable or used vouchers show no status label; every other list shows the
			// expiry description, possibly on a mask.
			viewHolder.status.setVisibility(View.GONE);
		} else {
			viewHolder.status.setVisibility(View.VISIBLE);
			viewHolder.status.setText(data.getExpireDesc());
			// Expired takes the expired mask and refund takes the refunded mask; any other expire
			// status leaves the id at 0.
			if (MyFbsOrderList.ExpireStatus.expired.equals(data
					.getExpireStatus())) {
				statusBgResId = R.drawable.maskexpired;
			} else if (MyFbsOrderList.ExpireStatus.refund.equals(data
					.getExpireStatus())) {
				statusBgResId = R.drawable.maskrefunded;
			}

			// The background is set on every bind, so a recycled row never keeps the mask of the
			// row it showed before.
			if (statusBgResId != 0) {
				viewHolder.status.setBackgroundResource(statusBgResId);
			} else {
				viewHolder.status.setBackgroundResource(0);
			}

		}

		return v;

	}

	private class ViewHolder {
		TextView prodName;
		TextView shopInfo;
		TextView boughtTime;
		TextView useTimeInfo;
		ImageView photo;
		ImageView special;
		TextView status;
	}

}
