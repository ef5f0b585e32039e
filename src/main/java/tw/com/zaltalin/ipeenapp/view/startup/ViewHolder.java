/*
 * Caches the three row views DsAdaMain looks up once per inflated row.
 */
package tw.com.zaltalin.ipeenapp.view.startup;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    ImageView itemImage = null;
    ImageView itemBadge = null;
    TextView badgeNumText = null;
}
