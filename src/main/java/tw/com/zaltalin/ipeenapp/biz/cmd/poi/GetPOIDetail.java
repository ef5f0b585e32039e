/*
 * Fetches extra details for a place id, packs the poiAdditionalInfo object, display and sid from
 * the reply into a PoiAdditionalInfoDisplay, and passes it to the Context as an
 * OnProcessCompletedListener.
 */
package tw.com.zaltalin.ipeenapp.biz.cmd.poi;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.zaltalin.ipeenapp.biz.cmd.ApiClient;
import tw.com.zaltalin.ipeenapp.biz.cmd.OnProcessCompletedListener;
import tw.com.zaltalin.ipeenapp.utils.JsonConvertHelper;
import tw.com.zaltalin.ipeenapp.vo.poi.PoiAdditionalInfo;
import tw.com.zaltalin.ipeenapp.vo.poi.PoiAdditionalInfoDisplay;

public class GetPOIDetail extends ApiClient{
    private String sId;

    public static final String API_TYPE = "poi/getAdditionalInfo";

    public GetPOIDetail(Context context, String sId) {
    	super(context);
        this.sId = sId;
    }
    
	@Override
	protected JSONObject generate(String... params) throws JSONException {
        JSONObject requestObj = new JSONObject();
        requestObj.put("api", API_TYPE);
        requestObj.put("sid", sId);
		return requestObj;
	}

	@Override
	protected void process(JSONObject response) throws JSONException {
		PoiAdditionalInfoDisplay item = new PoiAdditionalInfoDisplay();
		// All three reads use getString, so a reply missing poiAdditionalInfo, display or sid
		// throws JSONException before the listener is reached; the info object goes to the
		// converter as its JSON text.
		PoiAdditionalInfo obj = JsonConvertHelper.convertVO(response.getString("poiAdditionalInfo"), PoiAdditionalInfo.class);
		item.setPoiAdditionalInfo(obj);
		item.setDisplay(response.getString("display"));
		item.setSid(response.getString("sid"));
		((OnProcessCompletedListener) context).onProcessCompleted(API_TYPE, item);
	}
}
