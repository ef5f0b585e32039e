/*
 * Sends anonymous feedback. The constructor stores the email, text and app version. generate packs
 * them into a JSON request with the endpoint path, the platform and a fixed check field. process
 * reads the reply's result text into an ApiResultVo and hands it to the context, acting as
 * OnProcessCompletedListener, tagged with API_TYPE so a listener that runs several calls can tell
 * them apart.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.setting;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.vo.ApiResultVo;

/**
 *	DoAMFeedback
 */
public class DoAMFeedback extends ApiClient {
	
	//CONSTANT
	//協定名稱
	public static final String API_TYPE = "/submitFeedbackAnonymous.php";
	private static String TAG = DoAMFeedback.class.getSimpleName();
	
	//PRIVATE PROPERTY
	//EMAIL
	private String email = null;
	//CONTENT
	private String content = null;
	//VERSION
	private String version = null;
	
	/**
	 * 回饋
	 * @param context
	 * @param email
	 * @param content
	 * @param version
	 */
	public DoAMFeedback(Context context, String email, String content, String version) {
		super(context);
		
		this.email = email;
		this.content = content;
		this.version = version;
	}
	
	@Override
	protected JSONObject generate(String... items) throws JSONException{
		
		JSONObject _jsonObj = new JSONObject();
		_jsonObj.put("api", API_TYPE);
		// Android's JSONObject.put removes the key when the value is null, so a null email is left
		// out of the request instead of being sent as null.
		_jsonObj.put("email", this.email);
		_jsonObj.put("content", this.content);
		_jsonObj.put("version", this.version);
		_jsonObj.put("Platform", "android");
		_jsonObj.put("__zaltalin_check__", "12345678901234567890123456789012");
		
		return _jsonObj;
	}
	
	/**
	 * The context must implement OnProcessCompletedListener, or the cast at the end throws
	 * ClassCastException after the response has already been read.
	 */
	@Override
	protected void process(JSONObject response) throws JSONException {
		
		//GET RESULT STRING IN JSON
		String _result = response.getString("result");
		
		ApiResultVo _apiResultVo = new ApiResultVo();
		_apiResultVo.setResult(_result);
		
		((OnProcessCompletedListener)this.context).onProcessCompleted(API_TYPE, _apiResultVo);	
	}

}
