/*
 * Registers or removes this device's push id on the server, then records the choice locally.
 * generate sends the push id, the mode, the device id read through SystemUtil, and the token when
 * it is present. process stores "true" for mode "reg" or "false" for "dereg" under is_receive_push
 * through ZaltalinConfigDao, then tells the listener the call finished.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.setting;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.model.dao.ZaltalinConfigDao;
import tw.com.zaltalin.ipeenapp.utils.SystemUtil;

/**
 * 註冊推播API
 */
public class RegisterPush extends ApiClient{
	
	
	//CONSTANT
	public static final String API_TYPE = "app/registerPushId";
	
	//PRIVATE PROPERTY
	private static final String TAG = RegisterPush.class.getSimpleName();
	
	/**
	 * Holds the context passed to the constructor, and is used for both the device id lookup and
	 * the config DAO.
	 */
	private Context mContext =null;
	private String mPushId = null;
	private String mToken = null;
	
	//reg:註冊  dereg:銷毀
	private String mode = null;
	
	/**
	 * @param context
	 * @param token
	 * @param pushId
	 * @param mode
	 */
	public RegisterPush(Context context, String token, String pushId, String mode){
		super(context);
		
		this.mContext = context;
		this.mPushId = pushId;
		this.mToken = token;
		this.mode = mode;
	}
	@Override
	protected JSONObject generate(String... items) throws JSONException {
		
		JSONObject jsonObj = new JSONObject();
		
		jsonObj.put("api", API_TYPE);
		jsonObj.put("platform", "android");
		
		if(mToken!=null)jsonObj.put("token", mToken);
		
		jsonObj.put("device_id", SystemUtil.getDeviceId(mContext));
		jsonObj.put("pushId", mPushId);
		jsonObj.put("mode", mode);
		
		return jsonObj;
		
	}

	@Override
	protected void process(JSONObject response) {
		ZaltalinConfigDao zaltalinConfigDao = new ZaltalinConfigDao(mContext);
		// The response body is never read, and the listener always receives true. Any other mode,
		// including null, stores null for is_receive_push.
		String isReceivePush = null;
		if(mode != null && mode.equals("reg"))
			isReceivePush = "true";
		else if(mode != null && mode.equals("dereg"))
			isReceivePush = "false";
		zaltalinConfigDao.insertOrUpdate("is_receive_push", isReceivePush);
		((OnProcessCompletedListener)this.context).onProcessCompleted(API_TYPE, true);
	}
}
