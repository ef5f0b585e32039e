/*
 * Renders each ShopVo of a coupon as a row showing the shop name and its city and area. Rows are
 * recycled through a ViewHolder stored as the view tag, and the separator line is hidden on the
 * last row.
 */
package tw.com.zaltalin.ipeenapp.view.coupon.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import tw.com.zaltalin.ipeenapp.R;
import tw.com.zaltalin.ipeenapp.vo.ShopVo;

/**
 * Description: 顯示優惠券適用店家列表的 Adapter.
 *
 */
public class DsAdaShopList extends ArrayAdapter<ShopVo> {

    /**
     * The same list given to the superclass; it is used only to find the last position.
     */
    private List<ShopVo> shopList;

    public DsAdaShopList(Context context, int resource, List<ShopVo> shopList) {
        super(context, resource, shopList);
        this.shopList = shopList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            convertView = layoutInflater.inflate(R.layout.dialog_coupon_detail_show_shop_item, null);
            holder = new ViewHolder();
            holder.iconPic = (ImageView) convertView.findViewById(R.id.listRoomPic);
            holder.shopName = (TextView) convertView.findViewById(R.id.shopName);
            holder.shopArea = (TextView) convertView.findViewById(R.id.shopAddress);
            holder.separationLine = convertView.findViewById(R.id.separationLine);
            convertView.setTag(holder);
        } else {
            // A recycled row already holds its ViewHolder, so no view lookups are repeated.
            holder = (ViewHolder) convertView.getTag();
        }

        ShopVo shop = getItem(position);
        holder.shopName.setText(shop.getName());
        // City and area are joined with no separator, e.g. "台北市" and "大安區" give "台北市大安區".
        holder.shopArea.setText(shop.getCity() + shop.getArea());

        // The visibility is set in both branches because a recycled row may carry the setting of
        // its previous position.
        if (position == shopList.size() - 1) {
            holder.separationLine.setVisibility(View.GONE);
        } else {
            holder.separationLine.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
