/*
 * Requests one page of media entries, with an optional filter. The constructor stores its type
 * argument as cateId. generate always sends the page, token and device id, and adds "media" only
 * for a specific category. process converts the whole reply to a GetMediasVo and reports it
 * through OnProcessCompletedListener.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.top;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.utils.JsonConvertHelper;
import tw.com.zaltalin.ipeenapp.vo.GetMediasVo;

/**
 * 取得媒體資訊
 *
 */
public class GetMedias extends ApiClient {

	public static final String API_TYPE = "GET_MEDIAS";

	private String token;
    private String deviceId;
    private String cateId;
	private int page;

	public GetMedias(Context context, String token, String deviceId, String type, int page) {

		super(context);

		this.token = token;
        this.deviceId = deviceId;
        this.cateId = type;
		this.page = page;
	}

	@Override
	protected JSONObject generate(String... params) throws JSONException {

		JSONObject json = new JSONObject();
		json.put("api", API_TYPE);
		json.put("p", page);
		// An empty string or "TYPE_ALL" leaves out "media", so no filter is sent. For example,
		// cateId "TYPE_ALL" gives only api, p, token and device_id. type must not be null, because
		// equals is called on it.
		if(!cateId.equals("") && !cateId.equals("TYPE_ALL")){
			json.put("media", cateId);
		}
		json.put("token", token);
        json.put("device_id", deviceId);

		return json;
	}

    @Override
	protected void process(JSONObject json) {

		GetMediasVo getMediasVo = JsonConvertHelper.convertVO(json.toString(), GetMediasVo.class);
		
		((OnProcessCompletedListener) context).onProcessCompleted(API_TYPE, getMediasVo);
	}
}
