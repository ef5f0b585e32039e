/*
 * Requests one page of the focus list for a given type. generate reads the token and the device id
 * from the context when it runs, so the context must be a BaseActivity. process converts the whole
 * reply to a FocusListVo and reports it under API_TYPE through OnProcessCompletedListener.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.top;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.utils.JsonConvertHelper;
import tw.com.zaltalin.ipeenapp.view.BaseActivity;
import tw.com.zaltalin.ipeenapp.vo.FocusListVo;

/**
 * For getting the subject list
 *
 */
public class GetFocusList extends ApiClient {

	public static final String API_TYPE = "GET_FOCUS_LIST";

    private Context mContext;
	private String mType;
	/**
	 * Sent as "p" and taken as given, with no range check here.
	 */
	private int mPageNo;

	public GetFocusList(Context context, String type, int pageNo) {
		super(context);

        mContext = context;
		mType = type;
		mPageNo = pageNo;
	}

	@Override
	protected JSONObject generate(String... params) throws JSONException {

		JSONObject json = new JSONObject();
		json.put("api", API_TYPE);
        json.put("type", mType);
		json.put("p", mPageNo);
		// Token and device id are read when the request is built, not at construction, so they are
		// the activity's values at that moment. A context that is not a BaseActivity throws
		// ClassCastException here.
		json.put("token", ((BaseActivity) mContext).getToken());
        json.put("device_id", ((BaseActivity) mContext).getDeviceId_2());

		return json;
	}

	@Override
	protected void process(JSONObject json) {

		// The whole reply is converted, not one member of it.
		FocusListVo focusListVo = JsonConvertHelper.convertVO(json.toString(), FocusListVo.class);
		
		((OnProcessCompletedListener) context).onProcessCompleted(API_TYPE, focusListVo);
	}

}
