/*
 * Asks the server whether feedback usage should be enabled for this account, sending the token and
 * device id. process maps the whole response onto a ShouldEnableFeedbackUsageVo and passes it
 * under API_TYPE to the Context, which must implement OnProcessCompletedListener. Any decision
 * based on the answer is left to that listener.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.member;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.utils.JsonConvertHelper;
import tw.com.zaltalin.ipeenapp.vo.ShouldEnableFeedbackUsageVo;

public class ShouldEnableFeedbackUsage extends ApiClient {
    public static final String API_TYPE = "SHOULD_ENABLE_FEEDBACK_USAGE";

    private String token;
    private String deviceId;

    public ShouldEnableFeedbackUsage(Context context, String token,
            String deviceId) {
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
     * No field is checked here; what the response holds is read only by whoever receives the value
     * object.
     */
    @Override
    protected void process(JSONObject json) {
        ShouldEnableFeedbackUsageVo vo = JsonConvertHelper.convertVO(
                json.toString(), ShouldEnableFeedbackUsageVo.class);

        ((OnProcessCompletedListener) context).onProcessCompleted(API_TYPE,
                vo);
    }
}
