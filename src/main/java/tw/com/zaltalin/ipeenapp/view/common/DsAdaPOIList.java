/*
 * Renders search results as rows of row_poi_list. Each row shows a thumbnail, name, address and
 * category, plus badges and icons chosen from flags on the result. getView inflates the row and
 * caches its child views in a ViewHolder tag the first time; recycled rows reuse them. Because
 * rows are recycled, every optional view is set to VISIBLE or GONE, or its text is cleared, on
 * every call, so values from a previous item do not carry over. Thumbnails are loaded through an
 * IImageLoader that is created once per adapter.
 */
package tw.com.zaltalin.ipeenapp.view.common;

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

public class DsAdaPOIList extends ArrayAdapter<SearchPOIResult> {

    private final static String TAG = DsAdaPOIList.class.getSimpleName();
    private Context context;
    private IImageLoader imageLoader;


    public DsAdaPOIList(Context context, int resource, List<SearchPOIResult> data, ListView listView) {
        super(context, resource, data);
        this.context = context;
        // A single loader serves all rows built by this adapter.
        imageLoader = SystemUtil.newImageLoader(this.context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.row_poi_list, null);
            viewHolder = new ViewHolder();
            viewHolder.shopPic = (ImageView) view.findViewById(R.id.shopPic);
            viewHolder.starPic = (ImageView) view.findViewById(R.id.starPic);
            viewHolder.isFlashbuyPic = (ImageView) view.findViewById(R.id.is_flashbuy);
            viewHolder.isFeedbackPic = (ImageView) view.findViewById(R.id.is_feedback);
            viewHolder.isOffsetPic = (ImageView) view.findViewById(R.id.is_offset);
            viewHolder.isDiscountPic = (ImageView) view.findViewById(R.id.is_discount);
            viewHolder.shopName = (TextView) view.findViewById(R.id.shopName);
            viewHolder.shopAddress = (TextView) view.findViewById(R.id.shopAddress);
            viewHolder.sClassName = (TextView) view.findViewById(R.id.master);
            viewHolder.distance = (TextView) view.findViewById(R.id.distance);


            viewHolder.openPic = (ImageView) view.findViewById(R.id.openPic);
            viewHolder.collectedPic = (ImageView) view.findViewById(R.id.collectedPic);
            viewHolder.reviewedPic = (ImageView) view.findViewById(R.id.reviewedPic);
            viewHolder.closedShopPic = (ImageView) view.findViewById(R.id.closedShopPic);
            viewHolder.avgPrice = (TextView) view.findViewById(R.id.avgPrice);
            viewHolder.reviewTotal = (TextView) view.findViewById(R.id.reviewTotal);

            view.setTag(viewHolder);// 將ViewHolder儲存在View中

        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        SearchPOIResult poiListVo = getItem(position);
        Double poiLat = poiListVo.getLat();
        Double poiLng = poiListVo.getLng();
        // Distance text is written only when both coordinates are non-null and non-zero and a
        // range exists. Otherwise the TextView is cleared.
        viewHolder.distance.setText("");
        if ((poiLat != null && poiLat != 0) && (poiLng != null && poiLng != 0))
            if (poiListVo.getRange() != null){
                viewHolder.distance.setText(poiListVo.getRange());
            }

        String thumbUrl = poiListVo.getThumb();
        // A null thumbnail URL is passed to the loader as "".
        thumbUrl = thumbUrl == null ? "" : thumbUrl;
        imageLoader.load(thumbUrl, viewHolder.shopPic);
        viewHolder.shopName.setText(poiListVo.getName());
        viewHolder.shopAddress.setText(poiListVo.getAddress());

        // Each of the four bonus badges has its icon set and is shown only when its flag is true.
        // Otherwise it is hidden, which clears any badge left over from a recycled row.
        if (poiListVo.isBonusContainFlashbuy()) {
            viewHolder.isFlashbuyPic.setImageResource(2130837787);
            viewHolder.isFlashbuyPic.setVisibility(View.VISIBLE);
        } else
            viewHolder.isFlashbuyPic.setVisibility(View.GONE);

        if (poiListVo.isFeedback()) {
            viewHolder.isFeedbackPic.setImageResource(2130837786);
            viewHolder.isFeedbackPic.setVisibility(View.VISIBLE);
        } else
            viewHolder.isFeedbackPic.setVisibility(View.GONE);


        if (poiListVo.isOffset()) {
            viewHolder.isOffsetPic.setImageResource(2130837789);
            viewHolder.isOffsetPic.setVisibility(View.VISIBLE);
        } else
            viewHolder.isOffsetPic.setVisibility(View.GONE);

        if (poiListVo.isDiscount()) {
            viewHolder.isDiscountPic.setImageResource(2130837788);
            viewHolder.isDiscountPic.setVisibility(View.VISIBLE);
        } else
            viewHolder.isDiscountPic.setVisibility(View.GONE);

        // The star and open-status icons are hidden when their objects are null. Otherwise each
        // shows the icon resource its object supplies.
        if (poiListVo.getZaltalinStarObj() == null) {
            viewHolder.starPic.setVisibility(View.GONE);
        } else {
            viewHolder.starPic.setVisibility(View.VISIBLE);
            viewHolder.starPic.setImageResource(poiListVo.getZaltalinStarObj().getResIcon());
        }

        viewHolder.sClassName.setText(poiListVo.getMaster());

        if (poiListVo.getIsOpenObj() == null) {
            viewHolder.openPic.setVisibility(View.GONE);
        } else {
            viewHolder.openPic.setVisibility(View.VISIBLE);
            viewHolder.openPic.setImageResource(poiListVo.getIsOpenObj().getResIcon());
        }

        // These two icons are set without a null check, so getIsCollectedObj and getIsReviewedObj
        // must not return null here.
        viewHolder.collectedPic.setImageResource(poiListVo.getIsCollectedObj().getResIcon());
        viewHolder.reviewedPic.setImageResource(poiListVo.getIsReviewedObj().getResIcon());

        // A null closed flag is treated the same as false, which hides the closed marker.
        if (poiListVo.getClosed() == null || !poiListVo.getClosed()) {
            viewHolder.closedShopPic.setVisibility(View.GONE);
        } else {
            viewHolder.closedShopPic.setVisibility(View.VISIBLE);
        }

        //均消
        String avg = poiListVo.getAveragePrice();
        // The average price is shown through a format resource unless it is empty or exactly "0".
        // Example: "350" is shown, but "0" or "" hides the view and clears its text.
        if (!SystemUtil.isEmpty(avg) && !avg.equals("0")) {
            viewHolder.avgPrice.setVisibility(View.VISIBLE);
            viewHolder.avgPrice.setText(context.getResources().getString(2131165874, avg));
        } else {
            viewHolder.avgPrice.setVisibility(View.GONE);
            viewHolder.avgPrice.setText("");
        }

        Review review = poiListVo.getReview();
        Integer reviewCount = null;
        if (review != null)
            reviewCount = review.getTotalReview();
        //評論數
        if (reviewCount != null && reviewCount > 0) {
            viewHolder.reviewTotal.setVisibility(View.VISIBLE);
            viewHolder.reviewTotal.setText(context.getResources().getString(2131165875, "" + reviewCount));
        } else {
            viewHolder.reviewTotal.setVisibility(View.GONE);
            viewHolder.reviewTotal.setText("");
        }

        return view;
    }

    /**
     * Holds the child views found once at inflation, so getView on a recycled row does not need to
     * search the layout again.
     */
    static class ViewHolder {

        ImageView shopPic;
        TextView shopName;

        ImageView starPic;
        TextView shopAddress;
        TextView sClassName;

        //商家類別、距離、開店、收藏、吃過
        TextView distance;
        ImageView openPic;
        ImageView collectedPic;
        ImageView reviewedPic;

        ImageView closedShopPic;
        TextView avgPrice;
        TextView reviewTotal;

        ImageView isFlashbuyPic;
        ImageView isFeedbackPic;
        ImageView isOffsetPic;
        ImageView isDiscountPic;
    }

}
