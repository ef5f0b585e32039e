/*
 * Sends the device's push id to the server, tagged with the android platform, the token and the
 * device id. Unlike the other startup calls, process does nothing with the reply and calls no
 * completion listener. A caller therefore gets no callback through the context when this call
 * finishes.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.startup;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;

/**
 * <b>功能描述：</b>註冊push</br>
 */
public class RegisterPush extends ApiClient {
	
	private static final String TAG = RegisterPush.class.getSimpleName();
	
	/**
	 * api type 值
	 */
	public static final String API_TYPE = "REGISTER_PUSH";

	private String pushId;
	private String token;
	private String deviceId;
	
	public RegisterPush(Context context, String pushId, String token, String deviceId) {
		super(context);
		this.pushId = pushId;
		this.token = token;
		this.deviceId = deviceId;
	}

	/**
	 * 產生傳遞資料至server所需json
	 * @param params 參數
	 * @return json物件
	 * @throws org.json.JSONException json處理exception
	 */
	@Override
	protected JSONObject generate(String... params) throws JSONException {
		JSONObject request = new JSONObject();
		request.put("api", API_TYPE);
		request.put("platform", "android");
		request.put("push_id", this.pushId);
		request.put("token", this.token);
		request.put("device_id", this.deviceId);
		
		return request;
	}

	/**
	 * 處理回傳的json
	 * @param response 回傳json物件
	 */
	@Override
	protected void process(JSONObject response) {

	}
}
