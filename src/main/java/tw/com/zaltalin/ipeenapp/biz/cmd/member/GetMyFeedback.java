/*
 * Requests the user's successful orders for one year and month, sent as plain integers alongside
 * the token and device id. Unlike most sibling commands, the result goes to a listener passed to
 * the constructor, not to the Context. process maps the whole response onto a GetMyFeedbackVo
 * before handing it to that listener.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.member;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.utils.JsonConvertHelper;
import tw.com.zaltalin.ipeenapp.vo.GetMyFeedbackVo;

/**
 * 取得成功點餐列表 {token,device_id,year,month}
 */
public class GetMyFeedback extends ApiClient {
    public static final String API_TYPE = "GET_MY_FEEDBACKS";
    /**
     * Receives the result in place of the Context, so the caller of this command need not
     * implement OnProcessCompletedListener, but this reference must not be null when process runs.
     */
    private OnProcessCompletedListener processor;
    private String token;
    private String deviceId;
    private int mYear;
    private int mMonth;

    public GetMyFeedback(Context context, String token, String deviceId,
            int year, int month, OnProcessCompletedListener processor) {
        super(context);
        this.token = token;
        this.deviceId = deviceId;
        this.mYear = year;
        this.mMonth = month;
        this.processor = processor;
    }

    @Override
    protected JSONObject generate(String... param) throws JSONException {
        // 代入登入資訊
        JSONObject pm = new JSONObject();
        pm.put("api", API_TYPE);
        pm.put("token", token);
        pm.put("device_id", deviceId);
        pm.put("year", mYear);
        pm.put("month", mMonth);
        return pm;
    }

    @Override
    protected void process(JSONObject json) {
        GetMyFeedbackVo vo = JsonConvertHelper.convertVO(
                json.toString(), GetMyFeedbackVo.class);

        // Calls the stored listener directly; a null processor would throw NullPointerException
        // here after the response has already been parsed.
        processor.onProcessCompleted(API_TYPE, vo);
    }
}
