/*
 * Asks the server to reset the coupon badge for a push id and platform, then passes the raw
 * successful reply to the listener under API_TYPE.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.badge;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;

/**
 * 通知服務重置優惠券Badge
 */
public class ResetCouponBadge extends ApiClient {

	public static final String API_TYPE = "/profile/reset_coupon_badge.php";
	private String pushId;
	private String platform;

	public ResetCouponBadge(Context context, String pushId, String platform) {
		super(context);
		this.pushId = pushId;
		this.platform = platform;
	}

	@Override
	protected JSONObject generate(String... params) throws JSONException {
		JSONObject json = new JSONObject();
		json.put(API_ATTR, API_TYPE);
		// The given platform and device replace ApiClient's defaults; a null value is left out by
		// put, and for "platform" the default "android" is then used.
		json.put("platform", platform);
		json.put("device", pushId);
		return json;
	}

	@Override
	protected void process(JSONObject json) {
		((OnProcessCompletedListener) context).onProcessCompleted(API_TYPE, json);
	}
}
