/*
 * Adds a shop to the user's collection. generate sends the shop id under s_ids together with the
 * token, and process passes the reply's result flag to the listener under API_TYPE.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.shop;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;

/**
 * 加入收藏API
 */
public class AddToCollect extends ApiClient{

	//CONSTANT
	//協定名稱
	public static final String API_TYPE = "/addCollection.php";
	
	//PRIVATE PROPERTY
	//s_ids
	private String sId = null;
	//token
	private String token = null;
	
	/**
	 * @param context
	 * @param sId
	 * @param token
	 */
	public AddToCollect(Context context, String sId, String token){
		super(context);
		
		this.sId = sId;
		this.token = token;
	}
	
	@Override
	protected JSONObject generate(String... items) throws JSONException {
		
		JSONObject _jsonObj = new JSONObject();
		_jsonObj.put("api", API_TYPE);
		_jsonObj.put("s_ids", this.sId);
		_jsonObj.put("token", this.token);
		
		return _jsonObj;
	}
	
	/**
	 * optBoolean never throws here. A missing or unreadable result yields false, and the text
	 * "true" also counts as true.
	 */
	@Override
	protected void process(JSONObject response) {
		
		//GET JSON RESULT
		boolean _result = response.optBoolean("result");
		
		((OnProcessCompletedListener)this.context).onProcessCompleted(API_TYPE, _result);
	}

}
