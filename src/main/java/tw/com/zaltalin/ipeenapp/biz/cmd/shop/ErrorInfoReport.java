/*
 * Reports wrong shop details. The constructor takes the report text, the shop id and the token,
 * generate sends them with the endpoint path, and process hands the server's boolean result to the
 * listener.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.shop;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;

/**
 * 店家資訊錯誤回報API
 */
public class ErrorInfoReport extends ApiClient{
	
	//CONSTANT
	public static final String API_TYPE = "/shopReport.php";

	//PRIVATE PROPERTY
	private String sid = null;
	private String token = null;
	private String content = null;
	
	/**
	 * The parameters come in the order content, sid, token, which differs from the order of the
	 * fields, so callers must follow this signature.
	 */
	public ErrorInfoReport(Context context, String content, String sid, String token) {
		super(context);
		
		this.content = content;
		this.sid = sid;
		this.token = token;
	}

	@Override
	protected JSONObject generate(String... items) throws JSONException {
		
		final JSONObject _jsonObj = new JSONObject();
		_jsonObj.put("api", API_TYPE);
		_jsonObj.put("token", this.token);
		_jsonObj.put("s_id", this.sid);
		_jsonObj.put("content", this.content);
		
		return _jsonObj;
	}
	
	/**
	 * getBoolean throws JSONException when result is missing, or is neither a boolean nor the text
	 * "true" or "false". The listener is called only for a readable result.
	 */
	@Override
	protected void process(JSONObject response) throws JSONException  {
		
		final Boolean _result = response.getBoolean("result");
		
		((OnProcessCompletedListener)this.context).onProcessCompleted(API_TYPE, _result);		
	}

}
