/*
 * Requests the feedback status for the given token and device id, then maps the whole response
 * onto a KokoFeedbackStatusVo. generate puts the api name, token and device id into a JSON object.
 * process serialises the received JSONObject back to text so JsonConvertHelper can map it.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.member;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.utils.JsonConvertHelper;
import tw.com.zaltalin.ipeenapp.vo.KokoFeedbackStatusVo;

/*
 * 取得回饋狀態
 */

public class GetFeedbackStatus extends ApiClient {

    public static final String API_TYPE = "GET_FEEDBACK_STATUS";

    private String mToken;
    private String mDeviceId;

    public GetFeedbackStatus(Context context, String token, String deviceId) {
        super(context);

        this.mToken = token;
        this.mDeviceId = deviceId;
    }

    @Override
    protected JSONObject generate(String... param) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("api", API_TYPE);
        json.put("token", mToken);
        json.put("device_id", mDeviceId);

        return json;
    }

    /**
     * The whole response, not one nested field, is mapped onto the value object, and the result
     * goes to the Context cast to OnProcessCompletedListener.
     */
    @Override
    protected void process(JSONObject json) {
        KokoFeedbackStatusVo vo = JsonConvertHelper.convertVO(json.toString(),
                KokoFeedbackStatusVo.class);

        ((OnProcessCompletedListener) context)
                .onProcessCompleted(API_TYPE, vo);
    }

}
