/*
 * Requests one page of the user's serial list with the token. It converts the whole reply into a
 * MySerialResult, which it passes to the context acting as OnProcessCompletedListener.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.flashbuy;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.utils.AppLog;
import tw.com.zaltalin.ipeenapp.utils.JsonConvertHelper;
import tw.com.zaltalin.ipeenapp.vo.flashbuy.MySerialResult;
import tw.com.zaltalin.ipeenapp.vo.flashbuy.ShareMapDeserializer;

public class GetMySerialList extends ApiClient {
    public static final String API_TYPE = "flashBuy/getMySerialList";
    private static final String TAG = GetMySerialList.class.getSimpleName();
    private Context context;
    private String token;
    private int page;

    public GetMySerialList(Context context, String token, int page) {
        super(context);
        this.context = context;
        this.token = token;
        this.page = page;
    }

    @Override
    protected JSONObject generate(String... data) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("api", API_TYPE);
        json.put("token", token);
        // The page is sent under the key page, whereas the product and order list calls here use
        // p.
        json.put("page", page);
        return json;
    }

    @Override
    protected void process(JSONObject json) {
        MySerialResult mySerialResult = null;
        try {
            HashMap<Class<?>, Object> typeAdapters = new HashMap<Class<?>, Object>();
            typeAdapters.put(Map.class, new ShareMapDeserializer());
            // The entire response object is converted, not a nested field. If conversion throws,
            // the error is logged and the listener receives null.
            mySerialResult = JsonConvertHelper.convertVO(json.toString(), MySerialResult.class);

        } catch(Exception e) {
            AppLog.e(TAG, "process", e);
        }
        ((OnProcessCompletedListener) context).onProcessCompleted(API_TYPE, mySerialResult);
    }
}
