/*
 * Requests completion suggestions for a keyword and district, then turns the reply's shops array
 * into a list of strings. The list and the reply's serial are passed together in a map to the
 * listener given at construction, not to the context.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.search;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;

/**
 * 搜尋字自動補齊的聯想詞
 */
public class GetAutoCompleteText extends ApiClient {

    public static final String API_TYPE = "KW_AUTO_COMPLETE";

    private String mKw;
    private String mDistrict;
    private int mSerial;
    private boolean mBonus;

    private OnProcessCompletedListener mLis;


    public GetAutoCompleteText(Context context, String kw, int serial, String district, boolean bonus,
                               OnProcessCompletedListener lis) {
        super(context);
        mKw = kw;
        mSerial = serial;
        mDistrict = district;
        mBonus = bonus;
        mLis = lis;
    }

    @Override
    protected JSONObject generate(String... params) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("api", API_TYPE);
        data.put("kw", mKw);
        data.put("c", mDistrict);
        data.put("s", mSerial);
        data.put("b", mBonus);
        data.put("k", "0|6|7");

        return data;
    }

    @Override
    public void process(JSONObject data) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        List<String> list = new ArrayList<>();

        // Each element of shops is read as a string, and a missing shops array or serial throws
        // JSONException before the listener is reached.
        JSONArray array = data.getJSONArray("shops");
        int count = array.length();
        for (int idx = 0; idx < count; idx++) {
            list.add(array.getString(idx));
        }
        // The listener has to look up the keys "list" and "serial", and an empty shops array gives
        // an empty list rather than null.
        map.put("list", list);
        map.put("serial", data.getInt("serial"));

        mLis.onProcessCompleted(API_TYPE, map);
    }

}
