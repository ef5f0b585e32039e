/*
 * Asks the server for a feedback usage serial, with a request type and a terms-agreement flag
 * chosen at construction. Unlike its sibling commands, it does not take a token or device id:
 * generate reads both from the Context, which must be a BaseActivity. process maps the full
 * response onto a FeedbackUsageSerialVo and passes it to the same Context as an
 * OnProcessCompletedListener.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.member;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.utils.JsonConvertHelper;
import tw.com.zaltalin.ipeenapp.view.BaseActivity;
import tw.com.zaltalin.ipeenapp.vo.FeedbackUsageSerialVo;

/*
 * 獲取序列資訊
 */
public class GetFeedbackUsageSerial extends ApiClient {
    private static final String TAG = GetFeedbackUsageSerial.class
            .getSimpleName();

    /**
     * String values for the constructor's type argument, which is sent unchanged as the request's
     * type field.
     */
    public static final String TYPE_RENEW = "renew";
    public static final String TYPE_GET = "get";

    public static final int ERROR_NOT_AUTHENTICATED_PHONE = 1;
    public static final int ERROR_NOT_AUTHENTICATED_ID = 2;
    public static final int ERROR_NOT_AUTHENTICATED_NAME = 3;
    public static final int ERROR_NOT_AUTHENTICATED_ADDR = 4;
    public static final int ERROR_NOT_AGREE_TERMS = 5;
    public static final String API_TYPE = "GET_FEEDBACK_USAGE_SERIAL";

    // 預設值
    public static final int TERMS_DISAGREE = 0;
    // 使用者同意條款時帶入 agree=1
    public static final int TERMS_AGREE = 1;

    private Context mContext;
    private String mType;
    private int mAgree;

    /**
     * Defaults agree to TERMS_DISAGREE, so the request carries agree 0 unless the three-argument
     * form passes TERMS_AGREE (1).
     */
    public GetFeedbackUsageSerial(Context context, String type) {
        this(context, type, TERMS_DISAGREE);
    }

    public GetFeedbackUsageSerial(Context context, String type, int agree) {
        super(context);
        mContext = context;
        this.mType = type;
        this.mAgree = agree;
    }

    @Override
    protected JSONObject generate(String... param) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("api", API_TYPE);
        json.put("type", mType);
        json.put("agree", mAgree);
        // Token and device id are read when generate runs, not when the object is built, so they
        // reflect the activity's values at request time.
        json.put("token", ((BaseActivity) mContext).getToken());
        json.put("device_id", ((BaseActivity) mContext).getDeviceId_2());

        return json;
    }

    @Override
    protected void process(JSONObject json) {
        FeedbackUsageSerialVo vo = JsonConvertHelper.convertVO(
                json.toString(), FeedbackUsageSerialVo.class);

        ((OnProcessCompletedListener) context)
                .onProcessCompleted(API_TYPE, vo);
    }
}
