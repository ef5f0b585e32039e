/*
 * Fetches the user's profile and turns the profile field of the response into a ProfileVo. process
 * registers a Gson deserializer for Boolean, so numeric 1 and 0 flags from the server become true
 * and false. The resulting object goes to the Context, which must implement
 * OnProcessCompletedListener; generate sends only the api name, token and device id.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.member;

import android.content.Context;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.utils.JsonConvertHelper;
import tw.com.zaltalin.ipeenapp.vo.ProfileVo;

/**
 * 取得我的個人資訊
 */
public class GetMyProfile extends ApiClient {
    public static final String API_TYPE = "GET_MY_PROFILE";

    private String token;
    private String deviceId;

    public GetMyProfile(Context context, String token, String deviceId) {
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

    @Override
    protected void process(JSONObject j) throws JSONException {

        // Maps each target type to a custom deserializer; only Boolean is overridden, so every
        // other ProfileVo field uses the default conversion.
        Map<Type, Object> ds = new HashMap<Type, Object>();
        ds.put(Boolean.class, new BooleanJsonDeserializer());

        ProfileVo vo = JsonConvertHelper.convertVO(j.getString("profile"),
                ProfileVo.class, ds);

        ((OnProcessCompletedListener) context).onProcessCompleted(API_TYPE,
                vo);
    }

    // 將 1 / 0 轉為 Boolean
    private class BooleanJsonDeserializer implements JsonDeserializer<Boolean> {
        /**
         * A value of 1 gives true and any other number gives false, so 0 and 2 both become false;
         * JSON null stays null, not false.
         */
        @Override
        public Boolean deserialize(JsonElement json, Type typeOfT,
                JsonDeserializationContext context) {
            if (!json.isJsonNull()) {
                return new Boolean(json.getAsInt() == 1);
            }
            return null;
        }
    }
}
