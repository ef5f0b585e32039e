/*
 * Requests the orders for a given year and month that have not yet been approved. The year, month,
 * token and device id are fixed at construction and sent by generate. process maps the full
 * response onto a GetMyInvalidFeedbackVo and gives it to the listener passed in, not to the
 * Context.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.member;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.utils.JsonConvertHelper;
import tw.com.zaltalin.ipeenapp.vo.GetMyInvalidFeedbackVo;

/**
 * 用來取得指定年月還沒被同意的點餐訂單
 */
public class GetMyUnGrantedFeedback extends ApiClient {
    public static final String API_TYPE = "GET_UNGRANTED_FEEDBACKS";
    /**
     * Supplied by the constructor and called directly in process, so it must be non-null by then;
     * the Context need not implement OnProcessCompletedListener.
     */
    private OnProcessCompletedListener processor;
    private String token;
    private String deviceId;
    private int mYear;
    private int mMonth;

    public GetMyUnGrantedFeedback(Context context, String token,
            String deviceId, int year, int month,
            OnProcessCompletedListener processor) {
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
        GetMyInvalidFeedbackVo vo = JsonConvertHelper.convertVO(
                json.toString(), GetMyInvalidFeedbackVo.class);

        processor.onProcessCompleted(API_TYPE, vo);
    }
}
