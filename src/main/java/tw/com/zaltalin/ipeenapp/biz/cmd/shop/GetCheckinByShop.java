/*
 * Loads the check-in shares for one shop. generate sends the shop id, token and device id, and
 * process converts the "shares" field into a CheckinVo array for the listener.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.shop;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.utils.JsonConvertHelper;
import tw.com.zaltalin.ipeenapp.vo.CheckinVo;

/**
 * 各家心得API
 */
public class GetCheckinByShop extends ApiClient {

	//CONSTANT
	//協定名稱
	public static final String API_TYPE = "GET_SHOP_LIVE_SHARES";
	
	//PRIVATE PROPERTY
	private String sId = null;
	private String token = null;
	private String deviceId = null;

	/**
	 * 各家心得
	 * 
	 * @param context
	 * @param token
	 * @param deviceId
	 * @param sId
	 */
	public GetCheckinByShop(Context context, String token, String deviceId, String sId) {
		// The parameters come as token, deviceId, then sId, with the shop id last, unlike the
		// order of the fields.
		super(context);

		this.sId = sId;
		this.token = token;
		this.deviceId = deviceId;
	}

	@Override
	protected JSONObject generate(String... items) throws JSONException {

		JSONObject _jsonObj = new JSONObject();
		//協定名稱
		_jsonObj.put("api", API_TYPE);
		_jsonObj.put("s_id", this.sId);
		_jsonObj.put("token", this.token);
		_jsonObj.put("device_id", this.deviceId);

		return _jsonObj;
	}

	@Override
	protected void process(JSONObject response) throws JSONException {

		String _result = response.getString("result");
		// Only the exact text "false" skips the conversion, and in that case the listener gets no
		// callback at all. Any other value, such as "true" or "1", goes on to read shares, and a
		// missing result throws before this line.
		if(!_result.equals("false")){
			String _data = response.getString("shares");
			CheckinVo[] _livares = JsonConvertHelper.convertVO(_data, CheckinVo[].class);

			((OnProcessCompletedListener)this.context).onProcessCompleted(API_TYPE, _livares);
		}
		
		
	}

}
