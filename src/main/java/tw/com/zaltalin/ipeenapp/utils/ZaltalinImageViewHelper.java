/*
 * Sets the view's layout width to the screen width and scales its height by the bitmap's aspect
 * ratio, all in the constructor. For example, a 1080 px screen and a 400x300 bitmap give 810 px.
 */
package tw.com.zaltalin.ipeenapp.utils;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 依螢幕寬度等比例調整圖片的顯示高度
 */
public class ZaltalinImageViewHelper {

	public ZaltalinImageViewHelper(DisplayMetrics metrics, ImageView view, Bitmap bitmap) {
		// A missing or zero-width bitmap leaves the layout untouched, which also keeps the
		// division below from dividing by zero.
		if (bitmap == null || bitmap.getWidth() == 0) {
			return;
		}
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = metrics.widthPixels;
		params.height = metrics.widthPixels * bitmap.getHeight() / bitmap.getWidth();
		view.setLayoutParams(params);
	}
}
