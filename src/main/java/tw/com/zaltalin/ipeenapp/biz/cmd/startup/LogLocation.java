/*
 * Reports the user's position to the server with the action START, along with the token and device
 * id given to the constructor. generate builds the request from those fields. process ignores the
 * reply and only calls back the context, which must be an OnProcessCompletedListener, with a null
 * payload.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.startup;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;

/**
 * <b>功能描述：</b>log location</br>
 */
public class LogLocation extends ApiClient {

    /**
     * api type 值
     */
    public static final String API_TYPE = "LOG_LOCATION";

    private Double uLat;
    private Double uLng;
    private String token;
    private String deviceId;

    public LogLocation(Context context, Double uLat, Double uLng, String token, String deviceId) {
        super(context);
        this.uLat = uLat;
        this.uLng = uLng;
        this.token = token;
        this.deviceId = deviceId;
    }

    /**
     * 產生傳遞資料至server所需json
     *
     * @param params 參數
     * @return json 物件
     * @throws org.json.JSONException json處理exception
     */
    @Override
    protected JSONObject generate(String... params) throws JSONException {
        JSONObject request = new JSONObject();
        request.put("api", API_TYPE);
        request.put("u_lat", this.uLat);
        request.put("u_lng", this.uLng);
        // The action is fixed, so this call only ever reports START.
        request.put("action", "START");
        request.put("token", this.token);
        request.put("device_id", this.deviceId);

        return request;
    }

    /**
     * 處理回傳的json
     *
     * @param response 回傳json物件
     */
    @Override
    protected void process(JSONObject response) {
        ((OnProcessCompletedListener) context).onProcessCompleted(API_TYPE, null);
    }
}
