/*
 * Fetches the details of one stamp card by id. generate sends the stamp id with the token and
 * device id. process maps the entire response onto a StampDetailVo and delivers it to the Context,
 * which must implement OnProcessCompletedListener.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.member;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.utils.JsonConvertHelper;
import tw.com.zaltalin.ipeenapp.vo.StampDetailVo;

/**
 * 取得集點的詳細資訊
 */
public class GetStampDetail extends ApiClient {
    public static final String API_TYPE = "GET_STAMP";
    /**
     * Final, unlike the other fields, so every request from this object names the same stamp.
     */
    private final String mStampId;

    private String token;
    private String deviceId;

    public GetStampDetail(Context context, String token, String deviceId,
            String stampId) {
        super(context);

        this.token = token;
        this.deviceId = deviceId;
        this.mStampId = stampId;
    }

    @Override
    protected JSONObject generate(String... param) throws JSONException {
        // 代入登入資訊
        JSONObject pm = new JSONObject();
        pm.put("api", API_TYPE);
        pm.put("token", token);
        pm.put("stamp_id", mStampId);
        pm.put("device_id", deviceId);

        return pm;
    }

    @Override
    protected void process(JSONObject json) {
        StampDetailVo vo = JsonConvertHelper.convertVO(
                json.toString(), StampDetailVo.class);

        ((OnProcessCompletedListener) context).onProcessCompleted(API_TYPE,
                vo);
    }
}
