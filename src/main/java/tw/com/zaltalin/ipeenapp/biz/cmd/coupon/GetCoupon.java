/*
 * Requests a single coupon by id. generate builds the request from the token, device id and coupon
 * id. process turns the response's "coupon" field into a Coupon and delivers it to the context,
 * which must implement OnProcessCompletedListener.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.coupon;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.model.Coupon;
import tw.com.zaltalin.ipeenapp.utils.JsonConvertHelper;

public class GetCoupon extends ApiClient {

	private final String TAG = GetCoupon.class.getSimpleName();
	
	private String mToken;
	private String mDeviceId;
	private String mCpId ;
	public final static String API_TYPE = "GET_COUPON";
	
	public GetCoupon(Context context,String token,String deviceId,String cpId){
		super(context);
		mToken = token;
		mDeviceId = deviceId;
		mCpId = cpId;
	}

	@Override
	protected JSONObject generate(String... params) throws JSONException {
		JSONObject obj=new JSONObject();
		obj.put("api", API_TYPE);
		obj.put("token", mToken);
		obj.put("device_id", mDeviceId);
		obj.put("cp_id", mCpId);
		return obj;
	}

	@Override
	public void process(JSONObject resultObj) throws JSONException {
		// getString throws JSONException when the response has no "coupon" key. JsonConvertHelper
		// maps that JSON text onto a Coupon, and convertEnum runs before the object reaches the
		// listener.
		Coupon coupon = JsonConvertHelper.convertVO(resultObj.getString("coupon"), Coupon.class);
		// 把string轉成enum
		coupon.convertEnum();
        ((OnProcessCompletedListener)context).onProcessCompleted(API_TYPE, coupon);
	}
}
