/*
 * Asks the server for the user's status at one shop, identified by s_id, along with the token and
 * device id. The whole reply is converted into a UserKokoShopStatusVo for the context's listener.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.koko;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.utils.JsonConvertHelper;
import tw.com.zaltalin.ipeenapp.vo.UserKokoShopStatusVo;

public class UserKokoShopStatus extends ApiClient {
    public static final String API_TYPE = "USER_KOKO_SHOP_STATUS";
    private String mToken;
    private String mDeviceId;
    private int mSId;

    public UserKokoShopStatus(Context context, String token, String deviceId, int sId) {
        super(context);
        mToken = token;
        mDeviceId = deviceId;
        mSId = sId;
    }

    @Override
    protected JSONObject generate(String... data) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("api", API_TYPE);
        json.put("token", mToken);
        json.put("device_id", mDeviceId);
        json.put("s_id", mSId);
        return json;
    }

    @Override
    protected void process(JSONObject jsonObject) {
        // No try surrounds the conversion. Anything it throws leaves process before the listener
        // is called; on success the listener receives the converted object, which may be null.
        UserKokoShopStatusVo userKokoShopStatusVo = JsonConvertHelper
                .convertVO(jsonObject.toString(), UserKokoShopStatusVo.class);

        ((OnProcessCompletedListener) context).onProcessCompleted(
                API_TYPE, userKokoShopStatusVo);
    }
}
