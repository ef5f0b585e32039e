/*
 * Fetches one focus entry by its id. generate sends the API name, the focus id, the token and the
 * device id given to the constructor. process converts the "focus" member of the reply to a
 * FocusVo and reports it under API_TYPE to the context, which must implement
 * OnProcessCompletedListener.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.top;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.utils.JsonConvertHelper;
import tw.com.zaltalin.ipeenapp.vo.FocusVo;

public class GetFocus extends ApiClient {

	public static final String API_TYPE = "GET_FOCUS";

	private String token;
    private String deviceId;
    private String focusId;

	public GetFocus(Context context, String token, String deviceId, String focusId) {
		super(context);

		this.token = token;
        this.deviceId = deviceId;
        this.focusId = focusId;
	}

	@Override
	protected JSONObject generate(String... params) throws JSONException {

		JSONObject json = new JSONObject();
		json.put("api", API_TYPE);
		json.put("f_id", focusId);
		json.put("token", token);
		json.put("device_id", deviceId);

		return json;
	}

	@Override
	protected void process(JSONObject json) throws JSONException {

		// This uses the context field inherited from ApiClient, not a field of this class. A reply
		// without "focus" makes getString throw JSONException.
		FocusVo focusVo = JsonConvertHelper.convertVO(json.getString("focus"), FocusVo.class);
		
		((OnProcessCompletedListener) context).onProcessCompleted(API_TYPE, focusVo);
	}

}
