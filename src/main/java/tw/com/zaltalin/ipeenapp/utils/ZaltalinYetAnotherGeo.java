/*
 * Fills a TextView with the distance from the device's last known fix to a shop, formatted by
 * ZaltalinGeo. The text is cleared when either position is unknown.
 */
package tw.com.zaltalin.ipeenapp.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

/**
 * 以裝置最後已知的位置計算到店家的距離並顯示；沒有位置時不顯示
 */
public class ZaltalinYetAnotherGeo {

	private final Context mContext;

	public ZaltalinYetAnotherGeo(Context context) {
		mContext = context;
	}

	/** Lat and lng are the shop's, as the shop data gives them. */
	public void setRangeText(String lat, String lng, TextView view) {
		Location here = lastKnownLocation();
		// Lat and lng arrive as strings and are parsed only after the emptiness check.
		if (here == null || SystemUtil.isEmpty(lat) || SystemUtil.isEmpty(lng)) {
			view.setText("");
			return;
		}
		view.setText(ZaltalinGeo.calculateRange(here.getLatitude(), here.getLongitude(),
				Double.parseDouble(lat), Double.parseDouble(lng)));
	}

	private Location lastKnownLocation() {
		LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		try {
			// GPS is tried first. The network provider's fix is the fallback when GPS has none.
			Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			return location != null ? location : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		} catch (SecurityException e) {
			return null;
		}
	}
}
