/*
 * Fetches the badges the user has earned. The constructor stores the token and device id, and
 * generate sends them with the api name. process maps the entire response JSON onto a GetMyBadgeVo
 * and delivers it under API_TYPE to the Context, which has to implement
 * OnProcessCompletedListener.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.member;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.utils.JsonConvertHelper;
import tw.com.zaltalin.ipeenapp.vo.GetMyBadgeVo;

/**
 * 取得已經獲得的勳章
 */
public class GetMyBadge extends ApiClient {
    public static final String API_TYPE = "GET_MY_BADGES";

    private String token;
    private String deviceId;

    public GetMyBadge(Context context, String token, String deviceId) {
        super(context);

        this.token = token;
        this.deviceId = deviceId;
    }

    @Override
    protected JSONObject generate(String... param) throws JSONException {
        // 代入登入資訊
        JSONObject pm = new JSONObject();
        pm.put("api", API_TYPE);
        pm.put("token", token);
        pm.put("device_id", deviceId);

        return pm;
    }

    /**
     * Re-serialises the response to a string because JsonConvertHelper takes JSON text, not a
     * JSONObject.
     */
    @Override
    protected void process(JSONObject json) {
        GetMyBadgeVo vo = JsonConvertHelper.convertVO(
                json.toString(), GetMyBadgeVo.class);

        ((OnProcessCompletedListener) context).onProcessCompleted(API_TYPE,
                vo);
    }
}
