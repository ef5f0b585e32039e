/*
 * Asks the server to reset the focus badge for a device, optionally tied to a login token, and
 * passes the raw successful reply to the listener under API_TYPE.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.badge;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;

/**
 * 通知服務重置在FOCUS的customer所專屬的Badge
 */
public class ResetFocusBadge extends ApiClient {

	public static final String API_TYPE = "/focus/selected.php";
	private String zaltalinCheck;
	private String token;
	private String pushId;
	private String platform;

	public ResetFocusBadge(Context context, String zaltalinCheck, String token, String pushId, String platform) {
		super(context);
		this.zaltalinCheck = zaltalinCheck;
		this.token = token;
		this.pushId = pushId;
		this.platform = platform;
	}

	@Override
	protected JSONObject generate(String... params) throws JSONException {
		JSONObject json = new JSONObject();
		json.put(API_ATTR, API_TYPE);
		json.put("platform", platform);
		json.put("device", pushId);
		// Null or empty tokens are left out, so the request is then sent without a "token" field.
		if (token != null && !token.equals("")) {
			json.put("token", token);
		}
		// zaltalinCheck is sent as given under "__zaltalin_check__".
		json.put("__zaltalin_check__", zaltalinCheck);
		return json;
	}
	/**
	 * Runs only when the reply's "result" is true; failures reach onProcessError through
	 * ApiClient.
	 */
	@Override
	protected void process(JSONObject json) {
		((OnProcessCompletedListener) context).onProcessCompleted(API_TYPE, json);
	}
}
