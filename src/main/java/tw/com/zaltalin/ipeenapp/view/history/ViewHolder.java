/*
 * Holds the child views of one history row so the adapter looks them up once per inflated row and
 * reuses them through the view's tag.
 */
package tw.com.zaltalin.ipeenapp.view.history;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    TextView shopAddress;
    TextView shopName;
    ImageView shopPic;
    ImageView starPic;
    ImageView isFlashbuyPic;
    ImageView isFeedbackPic;
    ImageView isOffsetPic;
    ImageView isDiscountPic;
    TextView sClassName; 	// 主分類
    TextView distance; 	// 與使用者的距離
    TextView avgPrice;   // 平均消費
	TextView reviewTotal;	// 評論總數
}
