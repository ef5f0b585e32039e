/*
 * Fills a list-backed view from a list of maps, one row per map, and puts a count badge from a
 * LauncherBadgeVo on matching rows. getView inflates ds_item_main only when no recycled row is
 * given and caches its three views in a ViewHolder kept as the row's tag. On every call it then
 * sets the icon and decides the badge. The badge object is fixed at construction, so new counts
 * need a new adapter.
 */
package tw.com.zaltalin.ipeenapp.view.startup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.utils.ZaltalinUIHelper;
import tw.com.zaltalin.ipeenapp.vo.LauncherBadgeVo;

public class DsAdaMain extends ArrayAdapter<Map<String, Object>> {
    private LauncherBadgeVo badgeVo;

    public DsAdaMain(Context ctx, int l, List<Map<String, Object>> m, LauncherBadgeVo badgeVo) {
        super(ctx, l, m);
        this.badgeVo = badgeVo;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder;
        if (v == null) {
            LayoutInflater vi = LayoutInflater.from(getContext());
            v = vi.inflate(R.layout.ds_item_main, null);
            holder = new ViewHolder();
            holder.itemImage = (ImageView) v.findViewById(R.id.imgFeatureIco);
            holder.itemBadge = (ImageView) v.findViewById(R.id.img_badge);
            holder.badgeNumText = (TextView) v.findViewById(R.id.txt_badge_num);
            holder.itemBadge.setVisibility(View.GONE);
            holder.badgeNumText.setVisibility(View.GONE);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
            // A recycled row may still show the badge from its previous position, so both badge
            // views are hidden before the checks below; with a null badgeVo they stay hidden.
            holder.itemBadge.setVisibility(View.GONE);
            holder.badgeNumText.setVisibility(View.GONE);
        }
        Map<String, Object> o = getItem(position);
        // The map's "itemImage" value must be an Integer drawable id; a missing key leaves the
        // recycled row's old image in place.
        Integer itemImgRes = (Integer) o.get("itemImage");
        if (itemImgRes != null) {
            // A row whose id equals img_gift_banner3 uses that id only as a marker and loads its
            // picture from the map's "imageUrl" string instead.
            if (itemImgRes.intValue() == R.drawable.img_gift_banner3) {
                String imageUrl = (String) o.get("imageUrl");
                ZaltalinUIHelper.setImageFromUrl(imageUrl, holder.itemImage);
            } else {
                ((ImageView) (holder.itemImage)).setImageResource(itemImgRes);
            }
        }
        // Each icon id is tied to one count: img_news to announcement, img_gift to coupon and
        // img_list_focus to focus. A null or "0" count hides the badge, so a coupon of "3" on the
        // img_gift row shows the badge with "3".
        if (badgeVo != null) {
            String announcement = null, coupon = null, focus = null;
            announcement = badgeVo.getAnnouncement();
            coupon = badgeVo.getCoupon();
            focus = badgeVo.getFocus();
            if (itemImgRes != null && itemImgRes.intValue() == R.drawable.img_news
                    && announcement != null && !announcement.equals("0")) {
                holder.itemBadge.setVisibility(View.VISIBLE);
                holder.badgeNumText.setVisibility(View.VISIBLE);
                holder.badgeNumText.setText(announcement);
            } else if (itemImgRes != null && itemImgRes.intValue() == R.drawable.img_gift
                    && coupon != null && !coupon.equals("0")) {
                holder.itemBadge.setVisibility(View.VISIBLE);
                holder.badgeNumText.setVisibility(View.VISIBLE);
                holder.badgeNumText.setText(coupon);
            } else if (itemImgRes != null && itemImgRes.intValue() == R.drawable.img_list_focus
                    && focus != null && !focus.equals("0")) {
                holder.itemBadge.setVisibility(View.VISIBLE);
                holder.badgeNumText.setVisibility(View.VISIBLE);
                holder.badgeNumText.setText(focus);
            } else {
                holder.itemBadge.setVisibility(View.GONE);
                holder.badgeNumText.setVisibility(View.GONE);
            }
        }
        return v;
    }
}
