/*
 * Caches the five child views of a taste-news row so each row looks them up once.
 */
package tw.com.zaltalin.ipeenapp.view.poi.share;

import android.widget.ImageView;
import android.widget.TextView;

class DsAdaPoiTasteNewsViewHolder {
    ImageView tasteNewsPic;
    TextView tasteNewsTitle;
    TextView tasteCreateTime;
    TextView creatorNickname;
    ImageView creatorAvatar;
}
