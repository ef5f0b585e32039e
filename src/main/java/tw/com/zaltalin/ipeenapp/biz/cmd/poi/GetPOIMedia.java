/*
 * Requests media news for a place id, optionally narrowed by a type, and converts the whole reply
 * into a MediaNewResult. Unlike the other place requests here, it reports to a listener given to
 * the constructor instead of casting the Context, so the caller need not be a listener itself.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.poi;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.utils.JsonConvertHelper;
import tw.com.zaltalin.ipeenapp.vo.poi.MediaNewResult;

public class GetPOIMedia extends ApiClient {
    private String mSId;
    private String mType;
    private OnProcessCompletedListener mProcessor;

    public static final String API_TYPE = "poi/getMediaNews";

    public GetPOIMedia(Context context, String sid, String type, OnProcessCompletedListener processor) {
        super(context);
        this.mSId = sid;
        this.mType = type;
        this.mProcessor = processor;
    }

    @Override
    protected JSONObject generate(String... params) throws JSONException {
        JSONObject requestObj = new JSONObject();
        requestObj.put("api", API_TYPE);
        requestObj.put("sid", mSId);
        // type is sent only when it is non-null and non-empty; for example, both null and "" give
        // a body with just api and sid.
        if (mType != null && !mType.equals("")) {
            requestObj.put("type", mType);
        }
        return requestObj;
    }

    @Override
    protected void process(JSONObject response) {
        MediaNewResult item = JsonConvertHelper.convertVO(response.toString(), MediaNewResult.class);
        // mProcessor is called without a null check, so the listener passed to the constructor
        // must be non-null.
        mProcessor.onProcessCompleted(API_TYPE, item);
    }
}
