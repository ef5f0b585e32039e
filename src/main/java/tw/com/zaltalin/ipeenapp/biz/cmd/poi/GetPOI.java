/*
 * Asks the server for one shop together with its menu display settings. generate builds the
 * request object from the shop id and token given to the constructor, and process turns the reply
 * into a Poi and a Display. process then hands both to the calling context as a PoiDisplay under
 * API_TYPE. The context passed to the constructor must implement OnProcessCompletedListener, or
 * the cast in process fails at run time.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.poi;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.utils.JsonConvertHelper;
import tw.com.zaltalin.ipeenapp.vo.poi.Display;
import tw.com.zaltalin.ipeenapp.vo.poi.Poi;
import tw.com.zaltalin.ipeenapp.vo.poi.PoiDisplay;

/**
 * 取得店家資料, 連同選單顯示設定
 */
public class GetPOI extends ApiClient {
    private String sId;
    private String token;

    /**
     * Sent as the "api" field of every request, and also passed back as the key in
     * onProcessCompleted so the listener can tell which call finished.
     */
    public static final String API_TYPE = "poi/get";

    public GetPOI(Context context, String sId, String token) {
        super(context);
        this.sId = sId;
        this.token = token;
    }

    @Override
    protected JSONObject generate(String... params) throws JSONException {
        JSONObject requestObj = new JSONObject();
        requestObj.put("api", API_TYPE);
        requestObj.put("sid", sId);
        requestObj.put("token", token);
        return requestObj;
    }

    @Override
    protected void process(JSONObject response) throws JSONException {
        // getString throws JSONException when "poi" is missing, so a reply without a shop never
        // reaches the listener.
        Poi poi = JsonConvertHelper.convertVO(response.getString("poi"), Poi.class);
        // 把string轉成enum
        poi.convertEnum();
        // A reply without "display" parses as the empty object "{}", so the listener always gets a
        // non-null Display.
        Display display = JsonConvertHelper.convertVO(response.optString("display", "{}"), Display.class);
        ((OnProcessCompletedListener) context).onProcessCompleted(API_TYPE, new PoiDisplay(poi, display));
    }
}
