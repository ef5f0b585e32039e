/*
 * Sends feedback from a signed-in user. It works like DoAMFeedback in the same package but sends a
 * token where that class sends an email. It builds the JSON request from the stored token, text
 * and version, then passes the server's result text to the listener in an ApiResultVo under
 * API_TYPE.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.setting;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.vo.ApiResultVo;

/**
 *	DoFeedback
 */
public class DoFeedback extends ApiClient {

	//CONSTANT
	//協定名稱
	public static final String API_TYPE = "/submitFeedback.php";
	//TAG
	private static String TAG = DoFeedback.class.getSimpleName();
	
	//PRIVATE PROPERTY
	//TOKEN
	private String token = null;
	//CONTENT
	private String content = null;
	//VERSION
	private String version = null;
	
	/**
	 * 回饋
	 * @param context
	 * @param token
	 * @param content
	 * @param version
	 */
	public DoFeedback(Context context, String token, String content, String version) {
		super(context);
		
		this.token = token;
		this.content = content;
		this.version = version;
	}
	
	@Override
	protected JSONObject generate(String... items) throws JSONException {
		
		JSONObject _jsonObj = new JSONObject();
		_jsonObj.put("api", API_TYPE);
		_jsonObj.put("token", this.token);
		_jsonObj.put("content", this.content);
		_jsonObj.put("version", this.version);
		_jsonObj.put("Platform", "android");
		_jsonObj.put("__zaltalin_check__", "12345678901234567890123456789012");
		
		return _jsonObj;
	}

	@Override
	protected void process(JSONObject response) throws JSONException {
		
		//GET RESULT STRING IN JSON
		String _result = response.getString("result");
		
		// getString throws JSONException when "result" is absent, and then the listener is not
		// reached. A JSON boolean is turned into its text, so true arrives as "true".
		ApiResultVo _apiResultVo = new ApiResultVo();
		_apiResultVo.setResult(_result);
		
		((OnProcessCompletedListener)this.context).onProcessCompleted(API_TYPE, _apiResultVo);
	}
}
