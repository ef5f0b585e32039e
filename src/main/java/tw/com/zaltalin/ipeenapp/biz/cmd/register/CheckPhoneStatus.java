/*
 * Asks the phone-status endpoint about the account identified by a token. It maps the JSON reply
 * to a CheckPhoneStatusVo and passes that object to the hosting context under this class's
 * API_TYPE key.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.register;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.utils.JsonConvertHelper;
import tw.com.zaltalin.ipeenapp.vo.CheckPhoneStatusVo;

public class CheckPhoneStatus extends ApiClient {

    private static final String TAG = CheckPhoneStatus.class.getSimpleName();

    public static final String API_TYPE = "/profile/phone_status.php";

    private String token;

    public CheckPhoneStatus(Context context, String token) {
        super(context);
        this.token = token;
    }

    @Override
    protected JSONObject generate(String... params) throws JSONException {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("api", API_TYPE);
        jsonObject.put("token", token);

        return jsonObject;
    }

    @Override
    public void process(JSONObject  results) {
        // The reply is turned back into text and converted by JsonConvertHelper, so the mapping of
        // CheckPhoneStatusVo decides which keys are read and which are ignored.
        CheckPhoneStatusVo vo = JsonConvertHelper.convertVO(results.toString(), CheckPhoneStatusVo.class);
        ((OnProcessCompletedListener) context).onProcessCompleted(API_TYPE, vo);
    }
}
