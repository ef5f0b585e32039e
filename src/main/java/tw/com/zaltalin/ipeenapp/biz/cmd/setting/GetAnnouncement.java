/*
 * Fetches the app's announcement list. generate builds a request with the platform and device id,
 * and adds the push id and token only when they are set. process turns the "announcements" field
 * into a NewsVo array only when result reads "true". Otherwise the listener still gets a callback
 * under API_TYPE, with null as the array.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.setting;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.utils.JsonConvertHelper;
import tw.com.zaltalin.ipeenapp.vo.NewsVo;

/**
 * 取app消息API
 */
public class GetAnnouncement extends ApiClient{
	
	//CONSTANT
	public static final String API_TYPE = "GET_ANNOUNCEMENT_LIST";
	
	//PRIVATE PROPERTY
	private static final String TAG = GetAnnouncement.class.getSimpleName();
	
	private String token = null;
	private String pushId = null;
	private String deviceId = null;
	
	public GetAnnouncement(Context context, String token, String pushId, String deviceId){
		super(context);
		
		this.token = token;
		this.pushId = pushId;
		this.deviceId = deviceId;
	}
	
	@Override
	protected JSONObject generate(String... items) {
		
		JSONObject jsonObject = null;
		try{
			jsonObject = new JSONObject();
			jsonObject.put("api", API_TYPE);
			jsonObject.put("platform", "android");
						
			if(pushId != null)
				jsonObject.put("push_id", pushId);
			
			if(token != null)
				jsonObject.put("token", token);
			
			jsonObject.put("device_id", deviceId);
		}catch(Exception e){
			// JSONObject.put declares the checked JSONException, which this override does not.
			// sneakyThrow lets that same exception leave unchanged, and the throw keyword tells
			// the compiler the branch ends here.
			throw sneakyThrow(e);
		}
		
		return jsonObject;
	}

	@Override
	protected void process(JSONObject response) throws JSONException {
		
		NewsVo[] convertVO = null;
		String _ret = response.getString("result");
		if(_ret.equals("true")){
			String _data = response.getString("announcements");
			convertVO = JsonConvertHelper.convertVO(_data, NewsVo[].class);
		}
		
		((OnProcessCompletedListener)this.context).onProcessCompleted(API_TYPE, convertVO);
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at the call site, so the cast is never checked at run
		// time and the original Throwable is thrown as is. The return type exists only so callers
		// can write throw sneakyThrow(e).
		throw (T) thrown;
	}
}
