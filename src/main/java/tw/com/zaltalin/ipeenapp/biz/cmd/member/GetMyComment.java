/*
 * Fetches the user's comments for one channel. generate sends the token, device id and numeric
 * channel id. process takes only the comments field of the response and converts it to a CommentVo
 * array for the Context, which must implement OnProcessCompletedListener.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.member;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.utils.JsonConvertHelper;
import tw.com.zaltalin.ipeenapp.vo.CommentVo;

/*
 * 取我的點評 {token,device_id,channel_id}
 */
public class GetMyComment extends ApiClient {
    public static final String API_TYPE = "GET_MY_COMMENTS";

    private int mChannelId;
    private String token;
    private String deviceId;

    public GetMyComment(Context context, int channelId, String token,
            String deviceId) {
        super(context);

        this.mChannelId = channelId;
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
        pm.put("channel_id", mChannelId);

        return pm;
    }

    /**
     * Only the comments field is read; if it is absent, getString throws JSONException, which
     * leaves process without calling the listener. A comments list of two entries arrives as a
     * CommentVo array of length two.
     */
    @Override
    protected void process(JSONObject json) throws JSONException {
        CommentVo[] commentVo = JsonConvertHelper.convertVO(
                json.getString("comments"), CommentVo[].class);

        ((OnProcessCompletedListener) context).onProcessCompleted(API_TYPE,
                commentVo);
    }
}
