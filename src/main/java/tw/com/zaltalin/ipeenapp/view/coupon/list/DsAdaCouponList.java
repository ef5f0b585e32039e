/*
 * Renders each coupon as a list row. A row shows type and status icons, a photo loaded through
 * IImageLoader, the content text, the validity dates and shop details. Rows are recycled with a
 * view holder kept in the view tag, so getView must set or clear every field on each call, or a
 * reused row keeps data from the previous coupon. One shop shows its name, location and average
 * price; zero or several shops show a shared label; a null shop list blanks the name.
 */
package tw.com.zaltalin.ipeenapp.view.coupon.list;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.model.Coupon;
import tw.com.zaltalin.ipeenapp.utils.IImageLoader;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;
import tw.com.zaltalin.ipeenapp.vo.ShopVo;

public class DsAdaCouponList extends ArrayAdapter<Coupon> {
    /**
     * Created once per adapter from SystemUtil and used for every row's photo.
     */
    private IImageLoader imageLoader;

    public DsAdaCouponList(final Context context, int textViewResourceId, final List<Coupon> list, final Handler handler, final ListView listView) {
        super(context, textViewResourceId, list);
        imageLoader = SystemUtil.newImageLoader(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh formatter per call, so no SimpleDateFormat instance is shared between calls.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        final ViewHolder holder;

        // Inflates and caches the child views only for new rows; recycled rows reuse the holder
        // stored in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_coupon_list, null);

            holder = new ViewHolder();
            holder.discountPic = (ImageView) convertView.findViewById(R.id.img_discount);
            holder.useStatusPic = (ImageView) convertView.findViewById(R.id.img_coupon_status);
            holder.couponPic = (ImageView) convertView.findViewById(R.id.img_couponphoto);
            holder.discountContent = (TextView) convertView.findViewById(R.id.lbl_discount_desc);
            holder.duration = (TextView) convertView.findViewById(R.id.lbl_place_last_update_date);
            holder.shopName = (TextView) convertView.findViewById(R.id.lbl_place_nm);
            holder.shopLocation = (TextView) convertView.findViewById(R.id.lbl_area);
            holder.avgPrice = (TextView) convertView.findViewById(R.id.lbl_price);
            holder.iconLocationPic = (ImageView) convertView.findViewById(R.id.img_coupon_loc);
            holder.pricePic = (ImageView) convertView.findViewById(R.id.img_coupon_person);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Coupon coupon = getItem(position);

        // Icons come from resources held by the coupon's type and status enums.
        holder.discountPic.setImageResource(coupon.getEtype().getResForList());
        holder.useStatusPic.setImageResource(coupon.getEstatus().getResForList());
        imageLoader.load(coupon.getPhoto(), holder.couponPic);
        holder.discountContent.setText(coupon.getContent());
        // date format
        if(coupon.getStart() != null && coupon.getEnd() != null) {
            String s = convertView.getResources().getString(R.string.place_last_update_date) + " " + sdf.format(coupon.getStart()) + convertView.getResources().getString(R.string.coupon_detail_duration_rule) + " " + sdf.format(coupon.getEnd());
            holder.duration.setText(s);
        } else {
            holder.duration.setText("");
        }
        // put place info
        List<ShopVo> shops = coupon.getShops();
        // A null shop list clears the shop name and hides location and price.
        if (shops != null) {
            // Exactly one shop shows full details; the else branch covers both zero and several
            // shops.
            if (shops.size() == 1) {
                ShopVo shop = shops.get(0);
                holder.shopName.setText(shop.getName());

                // Location shows when city or area is non-empty, joined with no separator: city
                // "A" with empty area shows "A".
                if ((shop.getCity() != null && !(shop.getCity().equals(""))) || (shop.getArea() != null && !(shop.getArea().equals("")))) {
                    holder.shopLocation.setVisibility(View.VISIBLE);
                    holder.iconLocationPic.setVisibility(View.VISIBLE);
                    holder.shopLocation.setText(shop.getCity() + shop.getArea());
                } else {
                    // INVISIBLE keeps the row height stable, unlike GONE in the multi-shop and
                    // no-shop branches.
                    holder.shopLocation.setVisibility(View.INVISIBLE);
                    holder.iconLocationPic.setVisibility(View.INVISIBLE);
                }

                // The price string is inserted into the ilan_detail_avg_price format; an empty or
                // null price hides both price views.
                if (shop.getAveragePrice() != null && !(shop.getAveragePrice().equals(""))) {
                    holder.avgPrice.setVisibility(View.VISIBLE);
                    holder.pricePic.setVisibility(View.VISIBLE);
                    String strPrice = convertView.getResources().getString(R.string.ilan_detail_avg_price, shop.getAveragePrice());
                    holder.avgPrice.setText(strPrice);
                } else {
                    holder.avgPrice.setVisibility(View.INVISIBLE);
                    holder.pricePic.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.shopName.setText(convertView.getResources().getString(R.string.shop_multiple));
                holder.shopLocation.setVisibility(View.GONE);
                holder.iconLocationPic.setVisibility(View.GONE);
                holder.avgPrice.setVisibility(View.GONE);
                holder.pricePic.setVisibility(View.GONE);

            }
        } else {
            holder.shopName.setText("");
            holder.shopLocation.setVisibility(View.GONE);
            holder.iconLocationPic.setVisibility(View.GONE);
            holder.avgPrice.setVisibility(View.GONE);
            holder.pricePic.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Cached child views of one row, stored in its tag so findViewById runs only on inflation.
     */
    static class ViewHolder {
        ImageView couponPic;
        ImageView discountPic;
        ImageView useStatusPic;
        TextView discountContent;
        TextView duration;
        TextView shopName;
        TextView shopLocation;
        TextView avgPrice;
        ImageView iconLocationPic;
        ImageView pricePic;
    }
}
