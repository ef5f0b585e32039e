/*
 * Fetches the user's stamp cards near a location, sending latitude, longitude and an active flag
 * along with the token and device id. generate derives the flag from the status string. process
 * maps the whole response onto a GetMyStampVo for the Context, which must implement
 * OnProcessCompletedListener.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.member;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.utils.JsonConvertHelper;
import tw.com.zaltalin.ipeenapp.vo.GetMyStampVo;

/**
 * 取得我的集點
 */
public class GetMyStamp extends ApiClient {
    public static final String API_TYPE = "GET_MY_STAMPS";

    private String token;
    private String deviceId;
    private double mLat;
    private double mLng;
    private String mStatus;

    public GetMyStamp(Context context, String token, String deviceId,
            String status, double lat, double lng) {
        super(context);

        this.token = token;
        this.deviceId = deviceId;
        this.mStatus = status;
        this.mLat = lat;
        this.mLng = lng;
    }

    @Override
    protected JSONObject generate(String... param) throws JSONException {
        // 代入登入資訊
        JSONObject pm = new JSONObject();
        pm.put("api", API_TYPE);
        pm.put("token", token);

        // The status must equal "true" exactly to send "1"; null, "false" or "True" all send "0",
        // and the flag goes out as a string, not a number.
        pm.put("active",
                mStatus != null && mStatus.equals("true") ? "1" : "0");
        pm.put("u_lat", mLat);
        pm.put("u_lng", mLng);
        pm.put("device_id", deviceId);

        return pm;
    }

    @Override
    protected void process(JSONObject json) {
        GetMyStampVo vo = JsonConvertHelper.convertVO(
                json.toString(), GetMyStampVo.class);

        ((OnProcessCompletedListener) context).onProcessCompleted(API_TYPE,
                vo);
    }
}
