/*
 * Holds the row views of DsAdaShopList so that recycled rows skip findViewById.
 */
package tw.com.zaltalin.ipeenapp.view.coupon.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    ImageView iconPic;

    TextView shopName;

    TextView shopArea;

    View separationLine;
}
