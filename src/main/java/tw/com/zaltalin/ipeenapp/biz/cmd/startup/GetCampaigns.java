/*
 * Asks the server for campaigns using the user's token and device id, then stores the first
 * returned icon group, with every returned campaign attached, through EventDao. generate builds
 * the request from the constructor values, and process parses the reply. process always ends by
 * calling back the context as an OnProcessCompletedListener with a null payload, even when parsing
 * or saving failed.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.startup;

import android.content.Context;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.model.EventGroup;
import tw.com.zaltalin.ipeenapp.model.EventInfo;
import tw.com.zaltalin.ipeenapp.model.dao.EventDao;
import tw.com.zaltalin.ipeenapp.utils.JsonConvertHelper;

/**
 * <b>功能描述： </b>取得campaigns </br>
 */
public class GetCampaigns extends ApiClient {

    /**
     * api type 值
     */
    public static final String API_TYPE = "GET_CAMPAIGNS";

    private String token;
    private String deviceId;

    /**
     * Created anew on each process call, not in the constructor.
     */
    private EventDao eventDao;

    public GetCampaigns(Context context, String token, String deviceId) {
        super(context);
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
        request.put("token", token);
        request.put("device_id", deviceId);

        return request;
    }

    /**
     * 處理回傳的json
     *
     * @param response 回傳json物件
     */
    @Override
    protected void process(JSONObject response) {
        eventDao = new EventDao(context);
        try {
            // Nothing is stored unless result is exactly the string "true". A missing result key
            // throws and ends up in the catch below.
            if (response.getString("result").equals("true")) {
                EventGroup[] eventGroups = JsonConvertHelper.convertVO(response.getString("icons"), EventGroup[].class);
                EventInfo[] eventInfos = JsonConvertHelper.convertVO(response.getString("campaigns"), EventInfo[].class);
                if (eventGroups != null && eventGroups.length > 0) {
                    // Only the first icon group is kept; any further groups in the reply are
                    // dropped.
                    EventGroup eventGroup = eventGroups[0];
                    JSONArray jsonArray = response.getJSONArray("campaigns");
                    for (int idx = 0; idx < eventInfos.length; idx++) {
                        EventInfo eventInfo = eventInfos[idx];
                        // Each parsed campaign is matched to the raw array by index, so its
                        // arguments value, whatever JSON it holds, is saved as text in showParams.
                        JSONObject jsonObj = jsonArray.getJSONObject(idx);
                        if (jsonObj.opt("arguments") != null) {
                            eventInfo.setShowParams(jsonObj.opt("arguments").toString());
                        }
                    }
                    eventGroup.setCampaigns(Arrays.asList(eventInfos));
                    eventDao.createEventGroup(eventGroup);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((OnProcessCompletedListener) context).onProcessCompleted(API_TYPE, null);
    }
}
