/*
 * Reports a shop's wrong map position. generate sends the token, the shop id, and the corrected
 * latitude and longitude taken from a LatLng. process forwards the boolean result to the listener.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.shop;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;

/**
 * 店家位置錯誤回報API
 */
public class ErrorLocationReport extends ApiClient{

	//CONSTANT
	public static final String API_TYPE = "/shopLocationReport.php";
		
	//PRIVATE PROPERTY
	private LatLng location = null;
	private String sid = null;
	private String token = null;
		
	public ErrorLocationReport(Context context, LatLng location, String sid, String token){
		super(context);

		this.location = location;
		this.sid = sid;
		this.token = token;
	}

	@Override
	protected JSONObject generate(String... items) throws JSONException {
		final JSONObject _jsonObj = new JSONObject();
		_jsonObj.put("api", API_TYPE);
		_jsonObj.put("token", this.token);
		_jsonObj.put("s_id", this.sid);
		// location must not be null, or this throws NullPointerException. put with a double throws
		// JSONException for NaN or infinite coordinates.
		_jsonObj.put("lat", this.location.latitude);
		_jsonObj.put("lng", this.location.longitude);
		
		return _jsonObj;
	}
	
	/**
	 * A missing or non-boolean result throws before the listener is reached.
	 */
	@Override
	protected void process(JSONObject response) throws JSONException  {
		
		final Boolean _result = response.getBoolean("result");
		
		((OnProcessCompletedListener)this.context).onProcessCompleted(API_TYPE, _result);		
	}
}
