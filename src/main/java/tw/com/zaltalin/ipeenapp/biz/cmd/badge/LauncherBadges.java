/*
 * Requests the launcher icon badge counts for a push id and platform and passes a LauncherBadgeVo
 * to the listener under API_TYPE.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.badge;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.utils.JsonConvertHelper;
import tw.com.zaltalin.ipeenapp.vo.LauncherBadgeVo;

/**
 * 取得應用程式圖示Badge的數字資料
 */
public class LauncherBadges extends ApiClient {

	public static final String API_TYPE = "/profile/launcher_badges.php";
	private String pushId;
	private String platform;

	public LauncherBadges(Context context, String pushId, String platform) {
		super(context);
		this.pushId = pushId;
		this.platform = platform;
	}

	@Override
	protected JSONObject generate(String... params) throws JSONException {
		JSONObject json = new JSONObject();
		json.put(API_ATTR, API_TYPE);
		// Because this sets "platform", ApiClient's default "android" is not applied unless the
		// value is null, since org.json's put with a null value leaves the key out.
		json.put("platform", platform);
		json.put("device", pushId);
		return json;
	}

	@Override
	protected void process(JSONObject json) {
		LauncherBadgeVo vo = new LauncherBadgeVo();
		try {
			// The whole reply text is mapped onto LauncherBadgeVo; otherwise the announcement,
			// coupon and focus counts are all "0".
			if (json.optString("result").equals("true")) {
				vo = JsonConvertHelper.convertVO(json.toString(), LauncherBadgeVo.class);
			} else {
				vo.setAnnouncement("0");
				vo.setCoupon("0");
				vo.setFocus("0");
			}
		} catch (Exception e) {
			AppLog.e(e);
			// The rethrown exception is caught in ApiClient.onPostExecute and reported through
			// onProcessError instead of onProcessCompleted.
			throw e;
		}
		((OnProcessCompletedListener) context).onProcessCompleted(API_TYPE, vo);
	}
}
