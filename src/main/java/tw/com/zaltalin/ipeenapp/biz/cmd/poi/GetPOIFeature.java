/*
 * Requests feature data for a place id and converts the whole reply, not one nested key, into a
 * FeatureResult for the Context listener.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.poi;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.utils.JsonConvertHelper;
import tw.com.zaltalin.ipeenapp.vo.poi.FeatureResult;

public class GetPOIFeature extends ApiClient{
    private String mSId;

    public static final String API_TYPE = "poi/getFeature";

    public GetPOIFeature(Context context, String sId) {
        super(context);
        this.mSId = sId;
    }

    @Override
    protected JSONObject generate(String... params) throws JSONException {
        JSONObject requestObj = new JSONObject();
        requestObj.put("api", API_TYPE);
        requestObj.put("sid", mSId);
        return requestObj;
    }

    @Override
    protected void process(JSONObject response) {
        FeatureResult item = new FeatureResult();
        // The full response text is converted, so FeatureResult fields map onto the reply's
        // top-level keys; the listener receives whatever the converter returns.
        item = JsonConvertHelper.convertVO(response.toString(), FeatureResult.class);
        ((OnProcessCompletedListener) context).onProcessCompleted(API_TYPE, item);
    }

}
