/*
 * Removes a shop from the user's collection, the counterpart of AddToCollect. It sends the same
 * s_ids and token request, reads the server's result with optBoolean, and passes it to the
 * listener under API_TYPE.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.shop;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;

/**
 * 移除收藏API
 */
public class RemoveCollected extends ApiClient{

	//CONSTANT
	//協定名稱
	public static final String API_TYPE = "/removeCollection.php";
	
	//PRIVATE PROPERTY
	private String sId = null;
	private String token = null;
	
	public RemoveCollected(Context context, String sId, String token){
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
	 * A missing or unreadable result reaches the listener as false, the same value a refused
	 * removal would give.
	 */
	@Override
	protected void process(JSONObject response)  {
		
		//GET JSON RESULT
		boolean _result = response.optBoolean("result");

		((OnProcessCompletedListener)this.context).onProcessCompleted(API_TYPE, _result);
		
	}

}
